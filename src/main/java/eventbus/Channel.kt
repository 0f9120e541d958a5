/*
 * Hot event channel built on a PublishSubject, which the class exposes as its own Observable.
 */
package eventbus

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * Hands each sent value to whoever observes at that moment; nothing is kept for later. It is itself
 * that stream, and [onNext] sends too (as the rate dialog's states are pushed, `events.Channel`).
 */
class Channel<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun send(value: T) = subject.onNext(value)

    fun onNext(value: T) = send(value)

    fun observe(): Observable<T> = this

    /**
     * Every subscriber attaches directly to the one shared subject, so all current observers see
     * the same sends.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
