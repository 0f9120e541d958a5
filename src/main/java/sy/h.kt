/*
 * Wraps a Maybe so any error becomes an empty completion; values and normal completion pass
 * through, and the error itself is discarded.
 */
package sy

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.MaybeSource

/** [source] with its error turned into an empty completion (Maybe.onErrorComplete). */
class h<T : Any>(private val source: MaybeSource<T>) : Maybe<T>() {
    override fun subscribeActual(observer: MaybeObserver<in T>) {
        Maybe.wrap(source).onErrorComplete().subscribe(observer)
    }
}
