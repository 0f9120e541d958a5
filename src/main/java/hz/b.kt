package hz

import gy.b as Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * Completable subject: a pending signal that completes once [onComplete] is called, for every
 * subscriber, earlier or later.
 */
class b private constructor(private val subject: CompletableSubject) : Completable(), CompletableObserver by subject {

    constructor() : this(CompletableSubject.create())

    override fun subscribeActual(observer: CompletableObserver) = subject.subscribe(observer)
}
