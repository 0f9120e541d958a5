package uy

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * A subscription to [source] with its callbacks, made by [q]: each value goes to [onNext], the
 * end to [onError] or [onComplete].
 */
class g<T : Any>(
    private val source: ObservableSource<T>,
    private val onNext: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
    private val onComplete: Action,
) {
    /** Subscribes; disposing the result ends the subscription. */
    fun q(): Disposable = Observable.wrap(source).subscribe(onNext, onError, onComplete)
}
