/*
 * Feeds SessionRelayTracker a config and lifecycle codes, then reads the state it replays last.
 * With time_session_relay set, 101 starts, 102 may stop and 101 again merges. With no config the
 * relay is off, and 104 and 103 map straight to STOPPED and MERGED.
 */
package session.relay

import activity.tracker.ActivityTrackerImpl
import com.google.gson.Gson
import config.ConfigDto
import config.CoroutineScopeHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.LifecycleTracker2

@RunWith(RobolectricTestRunner::class)
class SessionRelayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val relay = SessionRelayTracker(app, LifecycleTracker2(app, ActivityTrackerImpl()))

    /**
     * A null JSON string parses to a null config, which leaves the relay disabled.
     */
    private suspend fun config(json: String?) =
        ConfigCollector(relay)(CoroutineScopeHolder().parse(json?.let { Gson().fromJson(it, ConfigDto::class.java) }))

    private suspend fun state(code: Int): SessionState {
        SessionStateHandler(relay)(code)
        return relay.stateChannel.replayCache.last()
    }

    @Test
    fun withARelayTimeoutAReturnWithinItMergesAndAFirstStartIsNew() = runBlocking {
        config("""{"core":{"time_session_relay":60}}""")
        assertEquals(SessionState.STARTED, state(101))
        assertEquals(SessionState.MAY_STOP, state(102))
        assertEquals(SessionState.MERGED, state(101))
        // Stops the heartbeat job the relay holds so it does not run past the test.
        relay.heartBeatJob.get().cancel()
    }

    @Test
    fun withoutARelayTimeoutLifecycleCodesMapStraightToStates() = runBlocking {
        config(null)
        assertFalse(relay.enabled)
        assertEquals(SessionState.STOPPED, state(104))
        assertEquals(SessionState.MERGED, state(103))
    }
}
