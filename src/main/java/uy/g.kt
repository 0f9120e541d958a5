/*
 * Each subscription builds a fresh chain from the source, so the callbacks run once per
 * subscriber. q passes an empty error handler, so an error ends the stream quietly instead of
 * reaching the global error handler.
 */
package uy

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * [source] with its callbacks (doOnEach): each value goes to [onNext], the end to [onError] or
 * [onComplete] before it is passed on; [q] subscribes to it.
 */
class g<T : Any>(
    private val source: ObservableSource<T>,
    private val onNext: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
    private val onComplete: Action,
) : n_2<T>() {
    /**
     * A callback that throws becomes an onError sent downstream; e.g. a failing onNext ends the
     * stream.
     */
    override fun subscribeActual(observer: Observer<in T>) =
        Observable.wrap(source).doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).subscribe(observer)

    /** Subscribes; disposing the result ends the subscription. */
    fun q(): Disposable = subscribe({}, {})
}
