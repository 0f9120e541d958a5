package eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Hands each sent value to whoever observes at that moment; nothing is kept for later. */
class Channel<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun send(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject
}
