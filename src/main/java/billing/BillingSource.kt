/*
 * Holds only a nested emitter contract: three callbacks deliver a billing call's outcome, and
 * disposable exposes the receiver's subscription.
 */
package billing

import io.reactivex.disposables.Disposable

/** A Play billing call's source (CallbackDispatcher's billing branch answers its emitter). */
interface BillingSource {
    /** Where the call's response code goes, unless the receiver left ([disposable]). */
    interface BillingEmitter<T> {
        val disposable: Disposable
        fun onNext(value: T)
        fun onComplete()
        fun onError(error: Throwable)
    }
}
