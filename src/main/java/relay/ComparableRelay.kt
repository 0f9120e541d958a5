/*
 * Backed by an unbounded serialized ReplaySubject. Only onComplete is exposed, so subscribers
 * never receive values, only the replayed completion.
 */
package relay

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.ReplaySubject

/**
 * A signal that completes once; waiters that subscribe after [onComplete] complete at once.
 */
class ComparableRelay<T : Any> : Observable<T>() {
    private val subject = ReplaySubject.create<T>().toSerialized()

    fun onComplete() = subject.onComplete()

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
