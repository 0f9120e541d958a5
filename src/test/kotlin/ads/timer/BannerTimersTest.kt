/*
 * Tests the banner timers on a test clock. CountdownTimer fires once after its total run time, and
 * time spent stopped does not count. BannerNeededTimerImpl ticks at once on start, then once every
 * interval, and after a stop it resumes with the time that was left in its interval.
 */
package ads.timer

import app.ads.banner.AdsLogging
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RxTestClock

/** The banner's timers on a test clock: a stopped timer keeps the time it had left. */
@RunWith(RobolectricTestRunner::class)
class BannerTimersTest {

    @get:Rule
    val clock = RxTestClock()

    @Test
    fun countdownResumesWithWhatWasLeftAndFiresOnce() {
        var fired = 0
        val timer = CountdownTimer(5_000, AdsLogging) { fired++ }

        timer.start()
        // 1_200 ms before the stop, plus 3_700 and then 100 after the restart, add up to the 5_000
        // ms total; the 10_000 ms spent stopped do not count.
        clock.advance(1_200)
        timer.stop()
        clock.advance(10_000)
        timer.start()
        clock.advance(3_700)
        assertEquals(0, fired)
        clock.advance(100)
        assertEquals(1, fired)

        // A timer that has already fired does not fire again when started, even after 10_000 ms.
        timer.start()
        clock.advance(10_000)
        assertEquals(1, fired)
    }

    @Test
    fun bannerNeededTicksAtOnceThenEachIntervalAndKeepsTheRestAcrossStop() {
        var ticks = 0
        val timer = BannerNeededTimerImpl(1_000) { ticks++ }

        timer.start()
        clock.advance(2_500)
        // Ticks at 0, 1_000 and 2_000 ms fall within 2_500 ms, giving 3.
        assertEquals(3, ticks)

        timer.stop()
        clock.advance(5_000)
        // Stopped at 2_500 ms with 500 ms left; after the restart the next tick comes at 500 ms,
        // not at once and not after a full interval.
        timer.start()
        clock.advance(400)
        assertEquals(3, ticks)
        clock.advance(100)
        assertEquals(4, ticks)
    }
}
