/*
 * Subscribers register directly on actual, while b routes each value through one
 * SerializedObserver wrapping it, so subscribing and emitting take separate paths over the same
 * subject.
 */
package hz

import gy.n_2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.observers.SerializedObserver

/**
 * Serialized subject: values pushed from several threads reach [actual] one at a time.
 */
class f<T : Any, S>(private val actual: S) : n_2<T>() where S : n_2<T>, S : Observer<T> {

    private val serialized = SerializedObserver<T>(actual)

    /** Pushes [value] to the subscribers. */
    fun b(value: T) = serialized.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = actual.subscribe(observer)
}
