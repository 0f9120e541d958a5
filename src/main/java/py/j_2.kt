/*
 * Forwards every Observer and Disposable call to a LambdaObserver whose onSubscribe hook is the
 * empty consumer, so nothing extra runs when the subscription starts.
 */
package py

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

/**
 * The program's packed RxJava 3 lambda observer under its short name: values go to onNext, the end
 * to onError or onComplete, and it is the subscription that ends them.
 */
class j_2 private constructor(private val observer: LambdaObserver<Any>) :
    Observer<Any> by observer, Disposable by observer {

    /**
     * The cast accepts a consumer of any element type; that type must match the stream's values,
     * or onNext fails at run time.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(onNext: Consumer<*>, onError: Consumer<in Throwable>, onComplete: Action) :
        this(LambdaObserver(onNext as Consumer<Any>, onError, onComplete, Functions.emptyConsumer()))
}
