/*
 * Peeks at a Maybe's outcome per subscriber without changing it.
 */
package sy

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands the value of [source] to [onSuccess] and its error to [onError] before passing either on
 * (MaybePeek: doOnSuccess, doOnError).
 */
class i_2<T : Any>(
    private val source: MaybeSource<T>,
    private val onSuccess: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
) : Maybe<T>() {
    override fun subscribeActual(observer: MaybeObserver<in T>) {
        // doOnError sits downstream, so it also sees an exception thrown by onSuccess, which then
        // reaches the observer as an error.
        Maybe.wrap(source).doOnSuccess(onSuccess).doOnError(onError).subscribe(observer)
    }
}
