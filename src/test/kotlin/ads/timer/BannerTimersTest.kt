package ads.timer

import android.os.Looper
import app.ads.banner.AdsLogging
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The banner's timers on a test clock: a stopped timer keeps the time it had left. */
@RunWith(RobolectricTestRunner::class)
class BannerTimersTest {

    private val clock = TestScheduler()

    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    /** Moves the device clock and the timers' scheduler on together, then runs what reached the main thread. */
    private fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun countdownResumesWithWhatWasLeftAndFiresOnce() {
        var fired = 0
        val timer = CountdownTimer(5_000, AdsLogging) { fired++ }

        timer.start()
        advance(1_200)
        timer.stop()
        advance(10_000)
        timer.start()
        advance(3_700)
        assertEquals(0, fired)
        advance(100)
        assertEquals(1, fired)

        timer.start()
        advance(10_000)
        assertEquals(1, fired)
    }

    @Test
    fun bannerNeededTicksAtOnceThenEachIntervalAndKeepsTheRestAcrossStop() {
        var ticks = 0
        val timer = BannerNeededTimerImpl(1_000) { ticks++ }

        timer.start()
        advance(2_500)
        assertEquals(3, ticks)

        timer.stop()
        advance(5_000)
        timer.start()
        advance(400)
        assertEquals(3, ticks)
        advance(100)
        assertEquals(4, ticks)
    }
}
