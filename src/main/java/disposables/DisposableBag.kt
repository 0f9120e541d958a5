/*
 * Wraps a CompositeDisposable so an owner can collect its subscriptions and end them in one call.
 * clear suits owners that subscribe again; dispose suits owners that are finished.
 */
package disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds subscriptions that end together with their owner.
 */
class DisposableBag {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Disposes the held subscriptions; the bag stays usable. */
    fun clear() = disposables.clear()

    /** Disposes the held subscriptions and every later one. */
    fun dispose() = disposables.dispose()
}
