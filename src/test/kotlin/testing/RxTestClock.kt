/*
 * Replaces RxJava 3's computation scheduler with one TestScheduler from before() until after()
 * resets every plugin, so delays and intervals on that scheduler only fire when advance moves its
 * clock.
 */
package testing

import android.os.Looper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Puts Rx's computation scheduler on a test clock for each test, the way the banner timers run. */
class RxTestClock : ExternalResource() {
    private val scheduler = TestScheduler()

    override fun before() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    override fun after() = RxJavaPlugins.reset()

    /** Moves the device clock and the scheduler on together, then runs what reached the main thread. */
    fun advance(ms: Long) {
        // idleFor runs the main-looper tasks that fall due in the window before any Rx timer
        // fires; advance(500) leaves both clocks 500 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
