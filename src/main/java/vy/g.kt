/*
 * onSuccess runs before the observer sees the value; if it throws, the observer gets that
 * exception as an error instead of the value.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands the value of [source] to [onSuccess] before passing it on (Single.doOnSuccess).
 */
class g<T : Any>(
    private val source: SingleSource<T>,
    private val onSuccess: Consumer<in T>,
) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        Single.defer { source }.doOnSuccess(onSuccess).subscribe(observer)
    }
}
