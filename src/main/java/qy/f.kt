/*
 * Works like qy.c_2 without the nested interface: every subscriber triggers its own run of the
 * callable, and the value it returns is discarded.
 */
package qy

import gy.b
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import java.util.concurrent.Callable

/**
 * Runs [callable] on subscription and completes when it returns (fails with its error): the
 * Completable.fromCallable that ads.mediation.max.MainThreadRunner hops to the main thread with.
 */
class f(private val callable: Callable<*>) : b() {
    override fun subscribeActual(observer: CompletableObserver) =
        Completable.fromCallable(callable).subscribe(observer)
}
