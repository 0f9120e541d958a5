/*
 * dispose uses getAndSet(null), so across threads only the first call gets the cancellable and
 * cancels it; later calls find null, which is also what isDisposed reads.
 */
package my

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * The program's packed Rx disposable over a cancellable: disposing it runs the cancellable once.
 */
class a_2(cancellable: ly.d) : AtomicReference<ly.d>(cancellable), Disposable {
    override fun dispose() {
        getAndSet(null)?.cancel()
    }

    override fun isDisposed(): Boolean = get() == null
}
