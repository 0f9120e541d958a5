/*
 * Checks that parserInstance decodes an OpenRTB bid response, putting each bid's price in place of
 * the AUCTION_PRICE macro in adm and nurl, and that truncated JSON yields Result.Failure.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BidResponseParserTest {
    @Test
    fun aBidResponseGetsItsPriceInPlaceOfTheAuctionMacroAndBrokenJsonFails() = runBlocking {
        // ${'$'} writes a literal dollar sign, so the JSON holds the macro text itself.
        val json = """{"seatbid":[{"bid":[
            {"adm":"<ad p=${'$'}{AUCTION_PRICE}/>","price":1.5,"nurl":"https://win.test/?p=${'$'}{AUCTION_PRICE}","ext":{"k":1}},
            {"adm":"<ad p=${'$'}{AUCTION_PRICE}/>"}]}]}"""

        val bids = (parserInstance.value(json) as Result.Success).value.seatbids.single().bids
        assertEquals("<ad p=1.5/>", bids[0].adm)
        assertEquals("https://win.test/?p=1.5", bids[0].nurl)
        // A bid without a price has the macro replaced by nothing, and its missing nurl stays
        // null.
        assertEquals("<ad p=/>", bids[1].adm)
        assertEquals(null, bids[1].nurl)
        assertTrue(parserInstance.value("{\"seatbid\":") is Result.Failure)
    }
}
