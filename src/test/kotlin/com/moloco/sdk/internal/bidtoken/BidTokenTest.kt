/*
 * Covers the bid token pieces: the version-prefixed JWT expiry parser, the precondition messages
 * and string helpers of BidTokenGenerator, and the user id that BidTokenUserIdProvider stores. A
 * token made of v2:, a header, a payload and a signature yields the payload's exp, while one
 * without the prefix gives Result.Failure.
 */
package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.moloco.sdk.internal.services.AndroidContextProvider
import com.moloco.sdk.internal.services.usertracker.BidTokenUserIdProvider
import com.moloco.sdk.internal.services.usertracker.UserIdStore

@RunWith(RobolectricTestRunner::class)
class BidTokenTest {
    /**
     * URL-safe Base64 without line breaks, as JWT segments use; padding is kept, since NO_PADDING
     * is not set.
     */
    private fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)

    @Test
    fun aVersionPrefixedTokenYieldsItsExpiryAndABrokenOneAFailure() = runBlocking {
        // The signature is not verified: the literal sig still yields the expiry, which comes back
        // unchanged.
        val token = "v2:" + part("""{"alg":"HS256"}""") + "." + part("""{"exp":1893456000}""") + ".sig"
        assertEquals(Result.Success(TokenExpiry(1893456000)), VersionPrefixedJWTokenParser()(token))
        assertTrue(VersionPrefixedJWTokenParser()("no-version-prefix") is Result.Failure)
    }

    @Test
    fun preconditionMessagesNameTheIndexAndTheBound() {
        // A null input parses to an empty JSON object.
        assertEquals("{}", BidTokenGenerator().parse(null))
        val e = runCatching { BidTokenGenerator.checkElementIndex(5, 3) }.exceptionOrNull()
        // Index 5 is out of range for size 3, and the message names both numbers.
        assertEquals("index (5) must be less than size (3)", e?.message)
        val f = runCatching { BidTokenGenerator.checkPositionIndexes(2, 1, 4) }.exceptionOrNull()
        // Start 2 and end 1 fail because the end is below the start; the message names both.
        assertEquals("end index (1) must not be less than start index (2)", f?.message)
        // Characters alternate between the two strings, starting with the first, and the rest of
        // the longer one is appended: abc and XY give aXbYc.
        assertEquals("aXbYc", BidTokenGenerator.interleave("abc", "XY"))
    }

    @Test
    fun theBidTokenUserIdIsMadeOnceAndKept() = runBlocking {
        val store = UserIdStore(AndroidContextProvider(RuntimeEnvironment.getApplication()))
        // Two providers on the same store return the same id, and the store holds it afterwards,
        // so the id is made once and then loaded.
        val id = BidTokenUserIdProvider(BidTokenGenerator(), store).getOrCreateUserId()
        assertEquals(id, BidTokenUserIdProvider(BidTokenGenerator(), store).getOrCreateUserId())
        assertEquals(id, store.loadUserId())
    }
}
