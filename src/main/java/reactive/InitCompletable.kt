package reactive

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action

/**
 * Completes once an ad network is initialized (or errors when it fails); [then] runs work that
 * needs the network ready.
 */
abstract class InitCompletable : gy.b() {

    /** Runs [task] after this completes. */
    fun then(task: Action): Completable = andThen(Completable.fromAction(task))
}
