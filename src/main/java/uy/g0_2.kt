/*
 * Each subscriber gets its own skip count, so one subscriber's first value never uses up
 * another's; a source that emits once gives nothing.
 */
package uy

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * Passes on every value of [source] but the first (Observable.skip(1)): a stored value's stream
 * emits the current value on subscription, and callers of this want only its later changes.
 */
class g0_2<T : Any>(private val source: ObservableSource<T>) : n_2<T>() {
    override fun subscribeActual(observer: Observer<in T>) = Observable.wrap(source).skip(1).subscribe(observer)
}
