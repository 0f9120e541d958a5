/*
 * Converts a Single to a Maybe per subscriber: success stays success, errors pass through, and it
 * never completes empty.
 */
package sy

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/** The value of a Single as a Maybe (Single.toMaybe). */
class f<T : Any>(private val source: SingleSource<T>) : Maybe<T>() {
    override fun subscribeActual(observer: MaybeObserver<in T>) {
        Single.wrap(source).toMaybe().subscribe(observer)
    }
}
