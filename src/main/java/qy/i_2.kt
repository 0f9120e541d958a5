/*
 * wrap takes any CompletableSource, and onErrorComplete turns every error into completion, so the
 * subscriber cannot tell a failure from success.
 */
package qy

import gy.b
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource

/**
 * Completes when [source] ends, whether it completes or fails (Completable.onErrorComplete).
 */
class i_2(private val source: CompletableSource) : b() {
    override fun subscribeActual(observer: CompletableObserver) {
        Completable.wrap(source).onErrorComplete().subscribe(observer)
    }
}
