/*
 * Adapts a result callback onto RxJava's Flowable emitter.
 */
package emitter

import io.reactivex.FlowableEmitter

/** Where an asynchronous result goes: one value or an error, unless the receiver left. */
interface ResultEmitter<T> {
    val isCancelled: Boolean
    fun onSuccess(value: T)
    fun onError(error: Throwable)

    /** Results into a stream: each value is the next item, an error ends the stream. */
    class OfFlowable<T : Any>(private val emitter: FlowableEmitter<T>) : ResultEmitter<T> {
        override val isCancelled: Boolean get() = emitter.isCancelled
        override fun onSuccess(value: T) = emitter.onNext(value)
        override fun onError(error: Throwable) {
            // tryOnError drops the error once the stream is cancelled or ended, instead of sending
            // it to the global error hook.
            emitter.tryOnError(error)
        }
    }
}
