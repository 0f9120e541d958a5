/*
 * Checks the consent string format built from per-id decisions, and BitSetImpl's 1-based indexing,
 * bit order, bounds handling and copying.
 */
package consent.string

import bitset.BitSetImpl
import bitset.encodeBase64
import bitset.toBitString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentStringTest {
    private val generator = ConsentStringV2Generator()

    @Test
    fun acceptAllRejectAllAndPerPurposeDecisionsGiveTheirStrings() {
        // Accepted ids are listed after the first "~" and rejected ids after "dv.", so accepting
        // all ids leaves nothing after "dv.".
        assertEquals("2~1.2.3~dv.", generator.toConsentString(linkedMapOf(1 to true, 2 to true, 3 to true)))
        assertEquals("2~~dv.1.2.3", generator.toConsentString(linkedMapOf(1 to false, 2 to false, 3 to false)))
        // Mixed decisions split by insertion order: 1 and 3 are accepted, 2 goes after "dv.".
        assertEquals("2~1.3~dv.2", generator.toConsentString(linkedMapOf(1 to true, 2 to false, 3 to true)))
    }

    @Test
    fun bitsAreOneBasedLsbFirstAndOutOfRangeIsIgnored() {
        val bits = BitSetImpl(10)
        bits.set(1)
        bits.set(10)
        // The set has size 10, so bit 11 is out of range and is ignored instead of growing the set
        // or throwing.
        bits.set(11)
        // The string runs from bit 1 to bit 10, so only the first and last characters are 1.
        assertEquals("1000000001", bits.toBitString())
        assertEquals("AQI=", encodeBase64(bits))
        assertFalse(bits.get(11))
        val copy = bits.copy().apply { set(2) }
        // The copy is independent: setting bit 2 on it leaves the original unchanged, and the two
        // no longer compare equal.
        assertTrue(copy != bits && !bits.get(2))
        assertTrue(BitSetImpl(10).isEmpty())
    }
}
