/*
 * Subclasses rxjava3's Observable so that every operator called through a short name returns this
 * type again, and chains keep the short names. Each method builds the real rxjava3 operator on
 * this instance and hands it to wrap, so nothing subscribes upstream until an observer arrives.
 * The companion wraps the static sources the same way. l and k together merge a fixed set of
 * streams, with maxConcurrency capping how many run at once. k casts whatever mapper returns to
 * ObservableSource, so any result that is not one ends the stream with a cast error.
 */
package gy

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The program's packed RxJava 3 Observable under its short name: the streams the modules hand each
 * other (ids, consent, events) are of this type; the operators come from the served rxjava3.
 * [o] and [g] deliver the values on a scheduler (observeOn), under the names their callers use.
 */
abstract class n_2<T : Any> : Observable<T>() {

    /** observeOn */
    fun o(scheduler: Scheduler): n_2<T> = wrap(observeOn(scheduler))

    /**
     * Identical to o. As plain observeOn, an error can overtake values still queued for the
     * scheduler.
     */
    fun g(scheduler: Scheduler): n_2<T> = wrap(observeOn(scheduler))

    /** subscribe with an onNext consumer */
    fun s(onNext: Consumer<in T>): Disposable = subscribe(onNext)

    /** Passes a value on only when it differs from the one before (distinctUntilChanged). */
    fun j(): n_2<T> = wrap(distinctUntilChanged())

    /** Subscribes to this stream on [scheduler] (subscribeOn). */
    fun u(scheduler: Scheduler): n_2<T> = wrap(subscribeOn(scheduler))

    /** subscribe with all three callbacks; the observer returned is the subscription. */
    fun r(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): py.j_2 =
        subscribeWith(py.j_2(onNext, onError, onComplete))

    /** debounce: a value passes once [timeout] has gone by without a newer one. */
    fun i(timeout: Long, unit: TimeUnit): n_2<T> = wrap(debounce(timeout, unit))

    /** flatMap into the streams [mapper] gives, at most [maxConcurrency] of them at once. */
    @Suppress("UNCHECKED_CAST")
    fun k(mapper: Function<in T, *>, maxConcurrency: Int): n_2<Any> =
        wrap(flatMap({ mapper.apply(it) as ObservableSource<Any> }, maxConcurrency))

    /**
     * Every source becomes the short-named type. n(0, 1, SECONDS, s) emits 0 at once and then one
     * more each second. f and e emit only after every source has given a value, then again on each
     * new one. e passes bufferSize through, and its combiner must read the array entries as their
     * real types.
     */
    companion object {
        /** interval: emits 0, 1, 2... after [initialDelay], then every [period]. */
        @JvmStatic
        fun n(initialDelay: Long, period: Long, unit: TimeUnit, scheduler: Scheduler): n_2<Long> =
            wrap(interval(initialDelay, period, unit, scheduler))

        /** fromArray: the given streams as values, for [k] to merge. */
        @JvmStatic
        fun <T : Any> l(vararg sources: ObservableSource<T>): n_2<ObservableSource<T>> = wrap(fromArray(*sources))

        /** A stream that [source] emits into, once for each subscriber (create). */
        @JvmStatic
        fun <T : Any> h(source: ObservableOnSubscribe<T>): n_2<T> = wrap(create(source))

        /** combineLatest of two streams through [combiner]. */
        @JvmStatic
        fun <A : Any, B : Any, R : Any> f(
            first: ObservableSource<A>,
            second: ObservableSource<B>,
            combiner: BiFunction<in A, in B, out R>,
        ): n_2<R> = wrap(combineLatest(first, second, combiner))

        /** combineLatest of [sources] through [combiner], which gets their latest values in order. */
        @JvmStatic
        fun <R : Any> e(bufferSize: Int, combiner: Function<in Array<Any>, out R>, vararg sources: ObservableSource<*>): n_2<R> =
            wrap(combineLatestArray(sources.map { @Suppress("UNCHECKED_CAST") (it as ObservableSource<Any>) }.toTypedArray(), combiner, bufferSize))

        // The anonymous subclass keeps only source, so each new observer subscribes the source
        // again; for h, that means the create callback runs once per subscriber.
        internal fun <T : Any> wrap(source: Observable<T>): n_2<T> = object : n_2<T>() {
            override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)
        }
    }
}
