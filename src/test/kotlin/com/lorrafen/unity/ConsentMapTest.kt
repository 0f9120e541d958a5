/*
 * Checks that ConsentMap.parse rejects malformed JSON with a RuntimeException whose message is the
 * name it was given, a colon and a space, then the raw input.
 */
package com.lorrafen.unity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentMapTest {
    @Test
    fun unparsableParamsThrowWithTheMessageNameAndInput() {
        val error = assertThrows(RuntimeException::class.java) { ConsentMap.parse("{logs:", "couldn't parse init params") }
        assertEquals("couldn't parse init params: {logs:", error.message)
    }
}
