/*
 * Each subscribe wraps the source, applies RxJava's filter and subscribes the observer, so every
 * observer gets its own filtered chain. A predicate that throws ends that chain with an error.
 */
package operators

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Predicate

/**
 * Passes on only the values of [source] that [predicate] accepts (Observable.filter).
 */
internal class FilterOperator<T : Any>(
    private val source: ObservableSource<T>,
    private val predicate: Predicate<in T>,
) : n_2<T>() {
    override fun subscribeActual(observer: Observer<in T>) = Observable.wrap(source).filter(predicate).subscribe(observer)
}
