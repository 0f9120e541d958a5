/*
 * Subclasses rxjava3's Single so that operators return this type again; Wrapped forwards each
 * subscription to the operator that was built.
 */
package gy

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The program's packed RxJava 3 Single under its short name, with the short names its callers use
 * for the operators: [d] blockingGet, [e] onErrorReturnItem, [f] subscribe, [j] timeout.
 */
abstract class s_2<T : Any> : Single<T>() {
    /**
     * Blocks the calling thread until success or error, and an error is thrown out of this call.
     */
    fun d(): T = blockingGet()

    fun e(value: T): vy.o_2<T> = vy.o_2(this, null, value)

    fun f(): Disposable = subscribe()

    /**
     * Without a value in time, the result is a TimeoutException error; for example, j(5, SECONDS)
     * fails if nothing arrives within five seconds.
     */
    fun j(time: Long, unit: TimeUnit): s_2<T> = Wrapped(timeout(time, unit))

    /** subscribeOn */
    fun i(scheduler: io.reactivex.rxjava3.core.Scheduler): s_2<T> = Wrapped(subscribeOn(scheduler))

    private class Wrapped<T : Any>(private val source: SingleSource<T>) : s_2<T>() {
        override fun subscribeActual(observer: SingleObserver<in T>) = source.subscribe(observer)
    }

    /**
     * k succeeds once both sources succeed. The first error from either source ends it, and the
     * other source is disposed.
     */
    companion object {
        /** Single.zip of two sources through [zipper]. */
        @JvmStatic
        fun <A : Any, B : Any, R : Any> k(
            first: SingleSource<A>,
            second: SingleSource<B>,
            zipper: io.reactivex.rxjava3.functions.BiFunction<in A, in B, out R>,
        ): s_2<R> = Wrapped(zip(first, second, zipper))
    }
}
