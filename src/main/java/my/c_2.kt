package my

import io.reactivex.rxjava3.disposables.Disposable

/**
 * The program's packed disposable helper under its short name.
 */
object c_2 {
    /** Disposes [disposable]: its subscription ends. */
    @JvmStatic
    fun a(disposable: Disposable) = disposable.dispose()

    /** Sets [disposable] as the clean-up of [emitter]'s subscription. */
    @JvmStatic
    fun d(emitter: uy.d.a_2<*>, disposable: Disposable) = emitter.setDisposable(disposable)
}
