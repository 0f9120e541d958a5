/*
 * Takes the first item and then disposes the source, so a stream that never emits leaves the
 * Single waiting forever.
 */
package uy

import gy.s_2
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleObserver

/**
 * The first item of [source] as a Single (firstOrError): a stream that ends empty fails with
 * NoSuchElementException.
 */
class i_2<T : Any>(private val source: ObservableSource<T>) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        io.reactivex.rxjava3.core.Observable.wrap(source).firstOrError().subscribe(observer)
    }
}
