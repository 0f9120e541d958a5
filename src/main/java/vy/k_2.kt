/*
 * The callable runs once per subscriber, on the subscribing thread; a null result or a thrown
 * exception arrives as an error.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import java.util.concurrent.Callable

/**
 * Runs [callable] on subscription and answers with its result (Single.fromCallable).
 */
class k_2<T : Any>(private val callable: Callable<out T?>) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        @Suppress("UNCHECKED_CAST")
        Single.fromCallable(callable as Callable<out T>).subscribe(observer)
    }
}
