/*
 * Delegates to one SerialDisposable, so at most one subscription is held at a time.
 */
package iy

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.SerialDisposable

/**
 * The program's packed RxJava 3 SerialDisposable under its short name: holds one subscription;
 * [a] puts a new one (or null) in its place and disposes the one it held.
 */
class d : Disposable {

    private val serial = SerialDisposable()

    /**
     * After dispose, a disposes the incoming subscription at once and returns false.
     */
    fun a(disposable: Disposable?): Boolean = serial.set(disposable)

    override fun dispose() = serial.dispose()

    override fun isDisposed(): Boolean = serial.isDisposed
}
