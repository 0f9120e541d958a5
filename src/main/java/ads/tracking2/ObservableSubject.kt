/*
 * A stream whose upstream can be swapped: subscribers attach to an internal subject, and setSource
 * changes which source feeds it.
 */
package ads.tracking2

import disposables.DisposableBag
import functions.FunctionHelpers
import reactive.Stream
import reactive.StreamObserver
import subjects.StreamSubject

internal class ObservableSubject<Type : Any> : Stream<Type>() {

    private val disposables = DisposableBag()
    private val subject = StreamSubject<Type>()

    override fun subscribeActual(observer: StreamObserver<in Type>) {
        subject.subscribe(observer)
    }

    private fun forwardSource(source: Stream<Type>) {
        disposables.add(
            source.subscribe(subject::onNext, subject::onError, FunctionHelpers.EMPTY_ACTION)
        )
    }

    fun setSource(source: Stream<Type>) {
        // Drops the old subscription first, so only one source feeds the subject at a time.
        disposables.clear()
        forwardSource(source)
    }
}
