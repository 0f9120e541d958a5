/*
 * Completable subject exposed as the short-named Completable and as its own observer, so calling
 * the delegated onComplete fires it.
 */
package hz

import gy.b as Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * Completable subject: completes once, and a later subscriber gets the completion at once.
 */
class b private constructor(private val subject: CompletableSubject) : Completable(), CompletableObserver by subject {

    constructor() : this(CompletableSubject.create())

    /**
     * True once onComplete has run; it stays false after an error.
     */
    val hasComplete: Boolean get() = subject.hasComplete()

    override fun subscribeActual(observer: CompletableObserver) = subject.subscribe(observer)
}
