/*
 * Forwards every CompletableObserver and Disposable call to a CallbackCompletableObserver made
 * with onComplete and RxJava's missing-error handler, so an error goes to RxJavaPlugins.onError
 * rather than to a caller callback.
 */
package py

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver

/**
 * The program's packed RxJava 3 callback observer under its short name: runs the action when the
 * completable completes, and is the subscription that cancels it.
 */
class f private constructor(private val observer: CallbackCompletableObserver) :
    CompletableObserver by observer, Disposable by observer {

    constructor(onComplete: Action) : this(CallbackCompletableObserver(Functions.ON_ERROR_MISSING, onComplete))
}
