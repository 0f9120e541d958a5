/*
 * Behaves the same as uy.k_2: a null from mapper becomes a NullPointerException error, and a
 * throwing mapper ends the stream; e.g. mapping 2 with x times 10 emits 20.
 */
package uy

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function

/**
 * Maps each value of [source] through [mapper] (Observable.map), under the name the config
 * streams use.
 */
class v_2<T : Any, R : Any>(
    private val source: ObservableSource<T>,
    private val mapper: Function<in T, out R>,
) : n_2<R>() {
    override fun subscribeActual(observer: Observer<in R>) = Observable.wrap(source).map(mapper).subscribe(observer)
}
