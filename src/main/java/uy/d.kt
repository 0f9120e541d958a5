/*
 * Wraps an emitter so a source function can call b and setDisposable on it; both forward straight
 * to the emitter.
 */
package uy

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The program's packed RxJava 3 create operator; [a_2] is the emitter its source is handed.
 */
class d {
    /** [b] emits a value (onNext); the source's own clean-up is set on it with my.c_2.d. */
    class a_2<T : Any>(private val emitter: ObservableEmitter<T>) {
        fun b(value: T) = emitter.onNext(value)

        /**
         * The disposable set here is disposed when the subscriber disposes or the emitter
         * terminates.
         */
        fun setDisposable(disposable: Disposable) = emitter.setDisposable(disposable)
    }
}
