/*
 * After the first value the source is disposed and the observer completes; an empty source just
 * completes.
 */
package uy

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * Passes on only the first value of [source] (Observable.take(1)); [g0_2] gives the rest.
 */
class j0_2<T : Any>(private val source: ObservableSource<T>) : n_2<T>() {
    override fun subscribeActual(observer: Observer<in T>) = Observable.wrap(source).take(1).subscribe(observer)
}
