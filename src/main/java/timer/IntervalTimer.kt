/*
 * Runs onStart and onEnd pairs off an RxJava interval; stop disposes the subscription held in
 * ticks, so no callback fires after it.
 */
package timer

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Splits the time it runs into intervals of [interval] ms: [onStart] opens each interval, [onEnd]
 * closes it when it is full (on the computation scheduler). Stopping drops the open interval's
 * end.
 */
class IntervalTimer(
    private val interval: Long,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
) {
    private var ticks: Disposable? = null

    fun start() {
        onStart()
        // The first tick comes one full interval after start, not at once; e.g. 60000 gives ticks
        // at 60 s, 120 s and so on, each closing one interval and opening the next.
        ticks = Observable.interval(interval, interval, TimeUnit.MILLISECONDS).subscribe {
            onEnd()
            onStart()
        }
    }

    fun stop() {
        // When ticks is null, before start or after a stop, this does nothing.
        ticks?.dispose()
        ticks = null
    }
}
