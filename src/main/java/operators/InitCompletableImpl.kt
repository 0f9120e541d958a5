/*
 * The factory runs once per subscriber, inside subscribeActual, so nothing is built before a
 * subscription and two subscribers may get different sources.
 */
package operators

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import reactive.InitCompletable

/**
 * An [InitCompletable] whose source is made by [source] for each subscriber, so every subscription
 * looks at the state at that time.
 */
class InitCompletableImpl(private val source: () -> CompletableSource) : InitCompletable() {

    override fun subscribeActual(observer: CompletableObserver) {
        source().subscribe(observer)
    }
}
