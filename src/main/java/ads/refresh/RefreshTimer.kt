/*
 * Keeps at most one refresh countdown pending: start creates and starts a CountdownTimer unless
 * one exists, and its end clears the timer and calls onTimeout only if gate returns true; stop
 * cancels any pending countdown.
 */
package ads.refresh

import ads.timer.CountdownTimer
import ads.tracking2.RefreshGate
import app.ads.banner.AdsLogging

internal class RefreshTimer(
    private val gate: RefreshGate,
    private val onTimeout: () -> Unit,
    private val tag: String
) {

    var timer: CountdownTimer? = null
        private set

    fun start(duration: Long) {
        // A repeat start while one is pending keeps the first duration.
        if (timer != null) {
            AdsLogging.d("$tag Start skipped, already in progress")
            return
        }

        timer = CountdownTimer(
            durationMs = duration,
            log = AdsLogging
        ) {
            AdsLogging.i("$tag Timer finish")
            // Cleared before the gate check, so onTimeout can call start again without being
            // skipped.
            timer = null
            if (gate()) onTimeout()
        }.also {
            AdsLogging.i("$tag Timer start: ${duration}ms")
            it.start()
        }
    }

    fun stop() {
        AdsLogging.d("$tag Timer stop request")
        timer?.also {
            AdsLogging.i("$tag Timer stop")
            it.stop()
        }
        timer = null
    }
}
