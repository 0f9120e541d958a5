/*
 * Extends rxjava3's Completable so that every operator result is wrapped back into this type and
 * callers keep the short names. Each operator builds the rxjava3 operator on this instance, and
 * wrap hides it behind an anonymous subclass whose subscribeActual forwards to it. Nothing runs
 * until one of the subscribe forms is called, and k's timer starts counting only at subscription.
 */
package gy

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import java.util.concurrent.TimeUnit

/**
 * The program's packed RxJava 3 Completable under its short name: a signal that some work ended.
 * Its short-named operators hand on to the served rxjava3 ones.
 */
abstract class b : Completable() {

    /** observeOn */
    fun g(scheduler: Scheduler): b = wrap(observeOn(scheduler))

    /** subscribeOn */
    fun j(scheduler: Scheduler): b = wrap(subscribeOn(scheduler))

    /** doOnComplete */
    fun f(action: Action): b = wrap(doOnComplete(action))

    /** subscribe */
    fun h(): Disposable = subscribe()

    /** subscribe, the form ads.mediation.max.MainThreadRunner starts its main-thread hop with */
    fun e(): Disposable = subscribe()

    /** subscribe */
    fun b(observer: CompletableObserver) = subscribe(observer)

    companion object {
        /** timer: completes once [delay] has passed. */
        @JvmStatic
        fun k(delay: Long, unit: TimeUnit): b = wrap(timer(delay, unit))

        // The wrapper holds only its source, so each subscription reaches the source afresh, as
        // often as the source allows.
        private fun wrap(source: Completable): b = object : b() {
            override fun subscribeActual(observer: CompletableObserver) = source.subscribe(observer)
        }
    }
}
