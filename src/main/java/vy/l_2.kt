package vy

import gy.s_2
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Answers with [value] at once (Single.just).
 */
class l_2<T : Any>(private val value: T) : s_2<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        // onSubscribe must come before onSuccess; with the empty disposable, disposing afterwards
        // has no effect.
        observer.onSubscribe(Disposable.empty())
        observer.onSuccess(value)
    }
}
