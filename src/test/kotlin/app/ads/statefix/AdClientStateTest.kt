/*
 * Drives AdClientState through changes to the client and server switches, counting what
 * observeNotEnabled delivers. The client starts off, so the state begins disabled even with the
 * server on. isEnabled is true only while both switches are on.
 */
package app.ads.statefix

import quaterex.AdLogger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Ads run only while both the client and the server switch are on; each turn to off is reported once. */
class AdClientStateTest {

    @Test
    fun enabledOnlyWhileBothAgreeAndEachTurnOffIsReportedOnce() {
        val state = AdClientState(serverEnabled = true, log = AdLogger.instance)
        val offs = state.observeNotEnabled().test()
        assertFalse(state.isEnabled())

        state.setClientEnabled(true)
        assertTrue(state.isEnabled())
        // Repeating true while already enabled changes nothing and reports nothing.
        state.setClientEnabled(true)
        state.setServerEnabled(false)
        assertFalse(state.isEnabled())
        // Already off: the client turning off as well is no new turn.
        state.setClientEnabled(false)
        state.setServerEnabled(true)
        assertFalse(state.isEnabled())
        state.setClientEnabled(true)
        // This turn-off follows an enabled state, so it gives the third false.
        state.setClientEnabled(false)

        // The starting off state, the server's turn-off, the client's last turn-off.
        offs.assertValues(false, false, false)
    }
}
