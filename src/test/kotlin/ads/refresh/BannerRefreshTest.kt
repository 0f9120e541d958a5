/*
 * Tests the two parts of banner refresh. RefreshTimer runs a single delayed load on a test clock
 * and checks the gate when the delay ends. RefreshRateController picks the strategy whose barrier
 * the refresh count has reached. The gate reads a mutable field, so the test can move the app
 * between foreground and background without building a new gate.
 */
package ads.refresh

import ads.tracking2.RefreshGate
import banner.BannerRefreshRateImpl
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RxTestClock

/** The banner's refresh: its delayed-load timer on a test clock and the refresh-rate strategy barrier. */
@RunWith(RobolectricTestRunner::class)
class BannerRefreshTest {

    @get:Rule
    val clock = RxTestClock()
    /**
     * The gate reads this on every check, so flipping it changes the gate's answer at once.
     */
    private var foreground = true
    private val gate = object : RefreshGate {
        override fun observeState(withInitial: Boolean) = emptyFlow<Int>()
        override fun invoke() = foreground
    }

    @Test
    fun refreshFiresAfterItsDelayOnceInForegroundAndASecondStartWaitsForTheFirst() {
        var loads = 0
        val timer = RefreshTimer(gate, { loads++ }, "[AdCycle]")

        timer.start(30_000)
        // A second start while the first is pending must be ignored: the load comes at 30_000 ms,
        // not at 5_000.
        timer.start(5_000)
        clock.advance(29_999)
        assertEquals(0, loads)
        clock.advance(1)
        assertEquals(1, loads)

        // In the background the countdown ends without a load; the timer can be started again.
        foreground = false
        timer.start(10_000)
        clock.advance(10_000)
        assertEquals(1, loads)
        foreground = true
        timer.start(10_000)
        clock.advance(4_000)
        // After stop, the 4_000 ms already run are lost: the restarted timer needs the full 10_000
        // ms (9_999 gives no load, 10_000 gives one).
        timer.stop()
        timer.start(10_000)
        clock.advance(9_999)
        assertEquals(1, loads)
        clock.advance(1)
        assertEquals(2, loads)
    }

    @Test
    fun strategyFollowsTheHighestBarrierReachedAndResetsToTheFirst() = runBlocking {
        // The last argument is the refresh count at which a strategy applies; the strategies
        // differ only in show time.
        fun rate(showMs: Long, barrier: Int) = BannerRefreshRateImpl(showMs, emptyMap(), 5_000, barrier)
        val first = rate(30_000, 0)
        val second = rate(20_000, 3)
        val third = rate(10_000, 6)
        val controller = RefreshRateController().apply {
            strategies = listOf(first, second, third)
            currentStrategy = first
        }

        // A count of 5 passes barrier 3 but not 6, which selects the second strategy; 9 passes 6,
        // which selects the third.
        controller.refreshCount = 5
        controller.selectStrategy()
        assertEquals(second, controller.currentStrategy)
        controller.refreshCount = 9
        controller.selectStrategy()
        assertEquals(third, controller.currentStrategy)

        // Invoking the reset sets the count back to 0 and restores the first strategy, whatever
        // strategy was active before.
        ResetBarrierCoroutine(controller)(101)
        assertEquals(0, controller.refreshCount)
        assertEquals(first, controller.currentStrategy)
    }
}
