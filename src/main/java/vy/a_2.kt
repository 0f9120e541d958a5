/*
 * The first source to succeed or fail decides the result; an empty list signals
 * NoSuchElementException.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource

/**
 * Answers with whichever of [sources] answers first; the others are dropped (Single.amb).
 */
class a_2<T : Any>(private val sources: Iterable<SingleSource<out T>>) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        // The cast only narrows the variance for amb; no element is checked.
        @Suppress("UNCHECKED_CAST")
        Single.amb(sources as Iterable<SingleSource<T>>).subscribe(observer)
    }
}
