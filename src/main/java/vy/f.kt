/*
 * onError runs first, then the observer sees the same error, and a success passes untouched; if
 * onError throws, the observer gets a CompositeException of both.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands an error of [source] to [onError] before passing it on (Single.doOnError).
 */
class f<T : Any>(
    private val source: SingleSource<T>,
    private val onError: Consumer<in Throwable>,
) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        Single.defer { source }.doOnError(onError).subscribe(observer)
    }
}
