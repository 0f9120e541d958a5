/*
 * defer reads the source afresh for each subscription; only a success is delayed, and an error
 * passes at once because delayError is false.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import java.util.concurrent.TimeUnit

/**
 * Passes the value of [source] on after [time] [unit]s on [scheduler] (Single.delay).
 */
class d<T : Any>(
    private val source: SingleSource<T>,
    private val time: Long,
    private val unit: TimeUnit,
    private val scheduler: Scheduler,
) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        // E.g. time 500 with MILLISECONDS emits half a second after the source succeeds.
        Single.defer { source }.delay(time, unit, scheduler).subscribe(observer)
    }
}
