/*
 * Counts down once to the callback and can be paused and resumed; each stop subtracts the elapsed
 * time from durationMs. OneTimeTimerTask runs on completion: it clears started, sets completed and
 * calls the callback, which makes every later start or stop a no-op.
 */
package ads.timer

import android.os.SystemClock
import app.ads.banner.AdsLogging
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Basic class for running timer task, which triggers callback only once.
 *
 * @param durationMs duration in ms, before [callback] is triggered.
 * @param callback callback, will be called when timer reaches zero
 */
internal class CountdownTimer(
    private var durationMs: Long,
    val log: AdsLogging,
    val callback: () -> Unit
) {

    /**
     * Both flags are public because OneTimeTimerTask flips them when the countdown finishes.
     */
    val started = AtomicBoolean(false)
    val completed = AtomicBoolean(false)
    private var startTimeMs = 0L

    private val disposables = iy.d()

    fun start() {
        // Checked before started, so a finished timer cannot be restarted even though the task has
        // reset started to false.
        if (completed.get()) {
            log.d { "[OneTimeTimer] start skipped, already completed" }
            return
        }
        if (!started.compareAndSet(false, true)) {
            log.d { "[OneTimeTimer] start skipped, already started" }
            return
        }

        startTimeMs = SystemClock.elapsedRealtime()
        log.d { "[OneTimeTimer] started, ${durationMs}ms left" }
        val completable = gy.b
            .k(durationMs, TimeUnit.MILLISECONDS)
            .g(hy.a_2.a())
        val observer = py.f(OneTimeTimerTask(this))
        completable.b(observer)
        disposables.a(observer)
    }

    fun stop() {
        if (completed.get()) {
            log.d { "[OneTimeTimer] stop skipped, already completed" }
            return
        }
        if (!started.compareAndSet(true, false)) {
            log.d { "[OneTimeTimer] stop skipped, already stopped" }
            return
        }

        disposables.a(null)
        val passedMs = SystemClock.elapsedRealtime() - startTimeMs
        // For example, 5000 ms with a stop after 1800 ms leaves 3200 ms for the next start.
        durationMs -= passedMs
        log.d { "[OneTimeTimer] stopped, ${passedMs}ms elapsed, ${durationMs}ms left" }
    }


}
