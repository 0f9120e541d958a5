/*
 * resume wins over value when both are given and resume returns non-null; e.g. resume returning
 * null with value 0 answers 0.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * On an error of [source] answers with what [resume] makes of the error, else with [value]
 * (Single.onErrorReturn / onErrorReturnItem); with neither, the error goes through.
 */
class o_2<T : Any>(
    private val source: SingleSource<T>,
    private val resume: Function<in Throwable, out T>?,
    private val value: T?,
) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        Single.defer { source }
            .onErrorResumeNext { error ->
                val answer = resume?.apply(error) ?: value
                // With no answer, the original error is passed on unchanged, not wrapped.
                if (answer != null) Single.just(answer) else Single.error(error)
            }
            .subscribe(observer)
    }
}
