/*
 * defer takes the source afresh for each subscriber; a null result from mapper also fails, with
 * NullPointerException.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the value of [source] through [mapper] (Single.map); a failing mapper fails the Single.
 */
class m_2<T : Any, R : Any>(
    private val source: SingleSource<T>,
    private val mapper: Function<in T, out R>,
) : s_2<R>() {
    override fun subscribeActual(observer: SingleObserver<in R>) {
        Single.defer { source }.map(mapper).subscribe(observer)
    }
}
