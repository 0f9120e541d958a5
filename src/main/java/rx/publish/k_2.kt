/*
 * Filters a source per subscriber: each subscription wraps the source anew and passes on only
 * values the predicate accepts, with errors and completion unchanged.
 */
package rx.publish

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * The values of [source] that pass [predicate] (filter).
 */
class k_2<T : Any>(private val source: ObservableSource<T>, private val predicate: (T) -> Boolean) : n_2<T>() {
    override fun subscribeActual(observer: Observer<in T>) =
        Observable.wrap(source).filter { predicate(it) }.subscribe(observer)
}
