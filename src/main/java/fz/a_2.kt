package fz

import io.reactivex.Single
import sy.b

/**
 * The program's packed RxKotlin subscribe helpers under their short name.
 */
object a_2 {
    /** Subscribes to [source] with the three callbacks, in the order the callers give them. */
    @JvmStatic
    fun <T : Any> f(source: Single<T>, onError: (Throwable) -> Unit, onComplete: () -> Unit, onSuccess: (T) -> Unit): b =
        source.toMaybe().subscribe(onSuccess, onError, onComplete)
}
