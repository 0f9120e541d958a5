/*
 * Runs the callback repeatedly while started. On stop, it works out how much of the current
 * interval was left, so the next start passes that remainder instead of starting a fresh interval.
 * Start and stop must alternate, and a repeated call of either is logged and ignored.
 */
package ads.timer

import android.os.SystemClock
import app.ads.banner.AdsLogging
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Timer which ticks every [intervalMs] ms; after a stop it resumes
 * with the time that was left until the next tick.
 */
internal class BannerNeededTimerImpl(
    var intervalMs: Long,
    private val callback: () -> Unit
) {

    /**
     * Zero until the first stop, so the first start passes 0 as the first argument; after a stop
     * it always lies in (0, intervalMs].
     */
    private var remainingMs: Long = 0L
    private var startTimeMs = 0L
    private val started = AtomicBoolean(false)

    private val disposables = iy.d()

    fun start() {
        if (!started.compareAndSet(false, true)) {
            AdsLogging.d { "[BannerNeeded] start skipped, already started" }
            return
        }

        startTimeMs = SystemClock.elapsedRealtime()
        AdsLogging.d { "[BannerNeeded] started, ${remainingMs}ms left" }
        val disposable = gy.n_2
            .n(remainingMs, intervalMs, TimeUnit.MILLISECONDS, gz.a_2.b)
            .o(hy.a_2.a())
            .s {
                AdsLogging.d { "[BannerNeeded] tick" }
                callback()
            }
        disposables.a(disposable)
    }

    fun stop() {
        if (!started.compareAndSet(true, false)) {
            AdsLogging.d { "[BannerNeeded] stop skipped, already stopped" }
            return
        }

        disposables.a(null)
        val passedMs = SystemClock.elapsedRealtime() - startTimeMs
        // If passedMs reached remainingMs, the first tick fired and later ones came every
        // intervalMs; e.g. remaining 300, interval 1000, passed 2500 gives slept 2200, modulo 200,
        // so 800 left. Exact multiples leave a full intervalMs, and intervalMs must be nonzero
        // here.
        remainingMs = if (passedMs >= remainingMs) {
            val sleptMs = passedMs - remainingMs
            intervalMs - (sleptMs % intervalMs)
        } else {
            remainingMs - passedMs
        }

        AdsLogging.d { "[BannerNeeded] stopped, ${passedMs}ms elapsed, ${remainingMs}ms left" }
    }


}
