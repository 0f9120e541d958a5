/*
 * Wraps a BehaviorSubject as both the short-named Observable and an Observer, so it can subscribe
 * to an upstream or be fed directly. Pushing goes through b or the delegated onNext, and value and
 * x read the same cached item.
 */
package hz

import gy.n_2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Behavior subject: new subscribers get the latest value first, then every later one.
 */
class a_2<T : Any> private constructor(private val subject: BehaviorSubject<T>) : n_2<T>(), Observer<T> by subject {

    /** A behavior subject with no value yet. */
    constructor() : this(BehaviorSubject.create())

    /** The latest value, or null before the first one. */
    val value: T? get() = subject.value

    /** The latest value, or null before the first one. */
    fun x(): T? = subject.value

    /** Pushes [value] to the current subscribers and keeps it as the latest. */
    fun b(value: T) = subject.onNext(value)

    /**
     * After a terminal event, later subscribers get only that event, not the last value.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        /** A behavior subject that starts with [initial]. */
        @JvmStatic
        fun <T : Any> w(initial: T): a_2<T> = a_2(BehaviorSubject.createDefault(initial))
    }
}
