/*
 * subscribeActual hands each subscriber a new Completable.fromCallable, so the callable runs once
 * per subscription. Its result is dropped, and an exception it throws becomes onError.
 */
package qy

import gy.b
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import java.util.concurrent.Callable

/**
 * Runs [callable] on subscription and completes when it returns (Completable.fromCallable).
 */
class c_2(private val callable: Callable<*>) : b() {
    override fun subscribeActual(observer: CompletableObserver) {
        Completable.fromCallable(callable).subscribe(observer)
    }

    /** The completion a deferred step signals: [a] completes it. */
    fun interface a_2 {
        fun a()
    }
}
