/*
 * Backs a changing value with a behavior subject seeded by withDefault.
 */
package stream

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A value that changes over time: it always holds the last emitted value and replays it to new
 * observers.
 */
internal class ValueStream<T : Any> private constructor(private val subject: BehaviorSubject<T>) {

    companion object {
        fun <T : Any> withDefault(value: T): ValueStream<T> = ValueStream(BehaviorSubject.createDefault(value))
    }

    /**
     * Delivered to observers synchronously, on the emitting thread.
     */
    fun emit(value: T) = subject.onNext(value)

    /**
     * Null only if the subject has terminated, and nothing here terminates it.
     */
    fun current(): T? = subject.value

    fun observe(): Observable<T> = subject
}
