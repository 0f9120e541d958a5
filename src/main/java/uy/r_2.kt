/*
 * Subscribes each observer straight to the source with no added operator, so signals and disposal
 * pass through unchanged.
 */
package uy

import gy.n_2
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * Hides its source: subscribers see a plain stream, not the subject behind it, so they can't push.
 */
class r_2<T : Any>(private val source: ObservableSource<T>) : n_2<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)
}
