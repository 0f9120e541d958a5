/*
 * Every member delegates to one CompositeDisposable held for the object's lifetime.
 */
package iy

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The program's packed RxJava 3 CompositeDisposable under its short name: holds many subscriptions;
 * [a] adds one, [d] disposes those held and stays usable (app.ads.state2.AdsStateHolder swaps its
 * source's subscriptions with it).
 */
class a_2 : Disposable {

    private val composite = CompositeDisposable()

    fun a(disposable: Disposable): Boolean = composite.add(disposable)

    fun d() = composite.clear()

    /**
     * After dispose the container is closed for good: a then disposes each subscription it is
     * given at once and returns false.
     */
    override fun dispose() = composite.dispose()

    override fun isDisposed(): Boolean = composite.isDisposed
}
