/*
 * Tests RetryTimeoutImpl with a real connection manager and an app tracker driven from the test.
 * appStates is a flow of plain ints, and invoke() is true only at 101. The step test checks how
 * nextTimeout walks the list and keeps its place when the strategy changes. The reset test waits
 * until both flows have collectors, then changes each flow and polls nextTimeout until it returns
 * the first delay again.
 */
package app.ads.statefix

import org.robolectric.RuntimeEnvironment
import apptracking.ApplicationTracker
import connection.ConnectionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import network.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The retry delays: each call takes the next one and stays on the last; a reconnection or the app's return starts over. */
@RunWith(RobolectricTestRunner::class)
class RetryTimeoutImplTest {

    /**
     * Starts at 100, where invoke() is false; setting 101 makes it true.
     */
    private val appStates = MutableStateFlow(100)
    private val app = object : ApplicationTracker {
        // drop(1) skips the value a StateFlow replays to new collectors, so withInitial = false
        // sees only later changes.
        override fun observeState(withInitial: Boolean): Flow<Int> = if (withInitial) appStates else appStates.drop(1)
        override fun invoke() = appStates.value == 101
    }
    private val connection = ConnectionManager(RuntimeEnvironment.getApplication())

    /**
     * Waits up to 5 seconds for a collector without failing, so a value is not set before anyone
     * listens.
     */
    private fun awaitSubscribed(flow: MutableStateFlow<*>) {
        val end = System.currentTimeMillis() + 5_000
        while (flow.subscriptionCount.value == 0 && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** Calls until the sequence has started over (the reset runs on another thread). */
    private fun awaitRestart(retry: RetryTimeoutImpl) {
        val end = System.currentTimeMillis() + 5_000
        // Every check calls nextTimeout and moves the sequence on. Only a reset brings back 1000,
        // since without one the calls keep returning 5000.
        while (retry.nextTimeout() != 1000L) {
            check(System.currentTimeMillis() < end) { "no restart" }
            Thread.sleep(10)
        }
    }

    @Test
    fun stepsThroughTheStrategyAndKeepsItsPlaceWhenItChanges() {
        val retry = RetryTimeoutImpl(listOf(1000L, 5000L), connection, app)
        // Three calls on [1000, 5000]: the first delay, the second, then the last repeated.
        assertEquals(listOf(1000L, 5000L, 5000L), List(3) { retry.nextTimeout() })
        // At 5000, a strategy without it moves to the first larger delay, or else to the last.
        retry.strategy = listOf(2000L, 8000L)
        // At 5000 with [2000, 8000], 8000 is the first larger delay.
        assertEquals(8000L, retry.nextTimeout())
        retry.strategy = listOf(2000L, 3000L)
        // The current delay is now 8000, and nothing in [2000, 3000] is larger, so the last, 3000,
        // is used.
        assertEquals(3000L, retry.nextTimeout())
    }

    @Test
    fun reconnectionAndTheAppsReturnStartOver() {
        // Starts disconnected, so the later wifi value is a change to connected.
        connection.networkState.value = NetworkState(false, "none")
        val retry = RetryTimeoutImpl(listOf(1000L, 5000L), connection, app)
        awaitSubscribed(connection.networkState)
        awaitSubscribed(appStates)
        retry.nextTimeout()
        // The second call already gives 5000, so a later 1000 can only come from a restart.
        assertEquals(5000L, retry.nextTimeout())

        connection.networkState.value = NetworkState(true, "wifi")
        awaitRestart(retry)
        appStates.value = 101
        awaitRestart(retry)
    }

    /**
     * An empty list leaves no delay to return, and the constructor must throw
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun anEmptyStrategyIsRefused() {
        RetryTimeoutImpl(emptyList(), connection, app)
    }
}
