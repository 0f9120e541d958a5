package events

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A stream that values are pushed into with [onNext] (the rate dialog's states); each observer gets
 * the values pushed after it subscribed.
 */
class Channel<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun onNext(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
