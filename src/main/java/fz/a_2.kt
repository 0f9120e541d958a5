package fz

import io.reactivex.Single
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import sy.b
import io.reactivex.rxjava3.disposables.Disposable as Disposable3

/**
 * The program's packed RxKotlin subscribe helpers under their short name.
 */
object a_2 {
    /** The error callback used when a caller gives none: hands the error to the Rx error hook. */
    @JvmField
    val b_4: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }

    /** Subscribes to [source] with the three callbacks, in the order the callers give them. */
    @JvmStatic
    fun <T : Any> f(source: Single<T>, onError: (Throwable) -> Unit, onComplete: () -> Unit, onSuccess: (T) -> Unit): b =
        source.toMaybe().subscribe(onSuccess, onError, onComplete)

    /** Subscribes to [source] with an error and a value callback (subscribeBy(onError, onNext)). */
    @JvmStatic
    fun <T : Any> d(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable3 =
        source.subscribe(onNext, onError)

    /**
     * subscribeBy with defaults: bit 1 of [mask] takes the default error callback [b_4] in place
     * of [onError]; completion is ignored.
     */
    @JvmStatic
    fun <T : Any> g(source: Observable<T>, onError: ((Throwable) -> Unit)?, onNext: (T) -> Unit, mask: Int): Disposable3 =
        source.subscribe(onNext, if (mask and 1 != 0 || onError == null) b_4 else onError)
}
