package gy

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler

/**
 * The program's packed RxJava 3 Observable under its short name: the streams the modules hand each
 * other (ids, consent, events) are of this type; the operators come from the served rxjava3.
 * [o] and [g] deliver the values on a scheduler (observeOn), under the names their callers use.
 */
abstract class n_2<T : Any> : Observable<T>() {
    fun o(scheduler: Scheduler): n_2<T> = Wrapped(observeOn(scheduler))

    fun g(scheduler: Scheduler): n_2<T> = Wrapped(observeOn(scheduler))

    private class Wrapped<T : Any>(private val source: ObservableSource<T>) : n_2<T>() {
        override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)
    }

    /** Subscribes to this stream on [scheduler] (subscribeOn). */
    fun u(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

    companion object {
        /** A stream that [source] emits into, once for each subscriber (create). */
        @JvmStatic
        fun <T : Any> h(source: ObservableOnSubscribe<T>): n_2<T> = object : n_2<T>() {
            override fun subscribeActual(observer: Observer<in T>) = create(source).subscribe(observer)
        }
    }
}
