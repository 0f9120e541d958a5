/*
 * Checks that a served config with the rate section switched off stops the rate module from
 * counting attempts.
 */
package rate

import com.lorrafen.rate.unity.RateDialogPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.waitUntil
import testing.withConfig

@RunWith(RobolectricTestRunner::class)
class RateConfigTest {
    /** The served config's "rate" section reaches the rate module: switched off there, no attempt is counted. */
    @Test
    fun disabledInConfigCountsNothing() = withConfig("""{"extended_params":{"v":1},"rate":{"enabled":0,"start":1}}""") {
        // "start" turning 1 shows the served section was applied before the attempt is made.
        waitUntil("the rate config applied") { RateManager.get().config.start == 1 }
        assertFalse(RateDialogPlugin.RateDialogShow())
        // The attempt counter stays at its default of zero.
        assertEquals(0, RateManager.get().storage.preferences.getInt("rate_count", 0))
    }
}
