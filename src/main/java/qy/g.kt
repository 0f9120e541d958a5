/*
 * Adapts an RxJava 2 SingleSource into the RxJava 3 completable gy.b. The secondary constructor
 * first wraps an RxJava 3 SingleSource as an RxJava 2 one, so both kinds end in subscribeActual.
 * Disposables are bridged with fromAction in each direction, so disposing downstream disposes the
 * source.
 */
package qy

import gy.b
import io.reactivex.SingleSource
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable as Disposable3

/**
 * Completes when [source] succeeds (its value is dropped) and fails with its error.
 */
class g<T : Any>(private val source: SingleSource<T>) : b() {

    /** The same for a Single of RxJava 3 (the packed Singles). */
    constructor(source: io.reactivex.rxjava3.core.SingleSource<T>) : this(SingleSource<T> { observer ->
        source.subscribe(object : io.reactivex.rxjava3.core.SingleObserver<T> {
            // Wraps the RxJava 3 disposable in an RxJava 2 one that disposes it.
            override fun onSubscribe(d: Disposable3) = observer.onSubscribe(io.reactivex.disposables.Disposables.fromAction(d::dispose))
            override fun onSuccess(t: T) = observer.onSuccess(t)
            override fun onError(e: Throwable) = observer.onError(e)
        })
    })

    override fun subscribeActual(observer: CompletableObserver) {
        source.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) = observer.onSubscribe(Disposable3.fromAction(d::dispose))
            // Success completes the observer, and the value t is dropped.
            override fun onSuccess(t: T) = observer.onComplete()
            override fun onError(e: Throwable) = observer.onError(e)
        })
    }
}
