/*
 * Backed by a ReplaySubject bounded to size: with size 2, after a, b and c a new subscriber gets b
 * then c. After onError, accept is ignored, and new subscribers get the kept values and then the
 * error.
 */
package relay

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.ReplaySubject

/**
 * A stream the analytics controller pushes events into; subscribers that come later get the last
 * [size] values first. Pushes from several threads reach subscribers one at a time.
 */
open class Relay<T : Any>(size: Int) : Observable<T>() {
    private val subject = ReplaySubject.createWithSize<T>(size).toSerialized()

    fun accept(value: T) = subject.onNext(value)

    fun onError(error: Throwable) = subject.onError(error)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
