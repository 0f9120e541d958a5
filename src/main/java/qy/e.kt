/*
 * Each subscription builds a new Completable.fromAction, so the action runs again for every
 * subscriber.
 */
package qy

import gy.b
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.functions.Action

/**
 * Runs [action] on subscription and completes when it returns (fails with its error).
 */
class e(private val action: Action) : b() {
    override fun subscribeActual(observer: CompletableObserver) =
        Completable.fromAction(action).subscribe(observer)
}
