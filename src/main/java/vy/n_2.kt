/*
 * Only the subscription moves to the scheduler; the value arrives on whatever thread the source
 * emits on.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource

/**
 * Subscribes to [source] on [scheduler] (Single.subscribeOn).
 */
class n_2<T : Any>(
    private val source: SingleSource<T>,
    private val scheduler: Scheduler,
) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        Single.defer { source }.subscribeOn(scheduler).subscribe(observer)
    }
}
