/*
 * PublishSubject exposed as the short-named Observable and as an Observer; b and onNext push in
 * the same way.
 */
package hz

import gy.n_2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Publish subject: subscribers get only the values pushed after they subscribe.
 */
class d<T : Any> private constructor(private val subject: PublishSubject<T>) : n_2<T>(), Observer<T> by subject {

    constructor() : this(PublishSubject.create())

    /** Pushes [value] to the current subscribers. */
    fun b(value: T) = subject.onNext(value)

    /**
     * A subscriber misses values sent before it arrived, and after termination it gets only the
     * terminal event.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
