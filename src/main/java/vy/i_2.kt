/*
 * The second Single is built only after the source succeeds, and its outcome becomes the result; a
 * source error skips mapper entirely.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Answers with the Single that [mapper] makes of the value of [source] (Single.flatMap).
 */
class i_2<T : Any, R : Any>(
    private val source: SingleSource<T>,
    private val mapper: Function<in T, out SingleSource<out R>>,
) : s_2<R>() {
    override fun subscribeActual(observer: SingleObserver<in R>) {
        Single.defer { source }.flatMap(mapper).subscribe(observer)
    }
}
