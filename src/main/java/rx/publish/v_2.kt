/*
 * Maps a source per subscriber: each subscription wraps it anew and emits the mapper's result per
 * value; a throwing mapper ends the stream with its error.
 */
package rx.publish

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * Each value of [source] mapped by [mapper] (map).
 */
class v_2<T : Any, R : Any>(private val source: ObservableSource<T>, private val mapper: (T) -> R) : n_2<R>() {
    override fun subscribeActual(observer: Observer<in R>) =
        Observable.wrap(source).map { mapper(it) }.subscribe(observer)
}
