package ads.refresh

import android.os.Looper
import ads.tracking2.RefreshGate
import banner.BannerRefreshRateImpl
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The banner's refresh: its delayed-load timer on a test clock and the refresh-rate strategy barrier. */
@RunWith(RobolectricTestRunner::class)
class BannerRefreshTest {

    private val clock = TestScheduler()
    private var foreground = true
    private val gate = object : RefreshGate {
        override fun observeState(withInitial: Boolean) = emptyFlow<Int>()
        override fun invoke() = foreground
    }

    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refreshFiresAfterItsDelayOnceInForegroundAndASecondStartWaitsForTheFirst() {
        var loads = 0
        val timer = RefreshTimer(gate, { loads++ }, "[AdCycle]")

        timer.start(30_000)
        timer.start(5_000)
        advance(29_999)
        assertEquals(0, loads)
        advance(1)
        assertEquals(1, loads)

        // In the background the countdown ends without a load; the timer can be started again.
        foreground = false
        timer.start(10_000)
        advance(10_000)
        assertEquals(1, loads)
        foreground = true
        timer.start(10_000)
        advance(4_000)
        timer.stop()
        timer.start(10_000)
        advance(9_999)
        assertEquals(1, loads)
        advance(1)
        assertEquals(2, loads)
    }

    @Test
    fun strategyFollowsTheHighestBarrierReachedAndResetsToTheFirst() = runBlocking {
        fun rate(showMs: Long, barrier: Int) = BannerRefreshRateImpl(showMs, emptyMap(), 5_000, barrier)
        val first = rate(30_000, 0)
        val second = rate(20_000, 3)
        val third = rate(10_000, 6)
        val controller = RefreshRateController().apply {
            strategies = listOf(first, second, third)
            currentStrategy = first
        }

        controller.refreshCount = 5
        controller.selectStrategy()
        assertEquals(second, controller.currentStrategy)
        controller.refreshCount = 9
        controller.selectStrategy()
        assertEquals(third, controller.currentStrategy)

        ResetBarrierCoroutine(controller)(101)
        assertEquals(0, controller.refreshCount)
        assertEquals(first, controller.currentStrategy)
    }
}
