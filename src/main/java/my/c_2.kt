package my

import io.reactivex.rxjava3.disposables.Disposable

/**
 * The program's packed disposable helper under its short name.
 */
object c_2 {
    /** Disposes [disposable]: its subscription ends. */
    @JvmStatic
    fun a(disposable: Disposable) = disposable.dispose()
}
