/*
 * a subscribes to the Observable inside callbackFlow and disposes it when the collector leaves;
 * the unlimited buffer means trySend never fails because the channel is full. b starts one
 * coroutine per subscriber, undispatched on Unconfined, so collection begins inside subscribe. Its
 * Job ties that coroutine to the observer's disposable.
 */
package p00

import gy.n_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * The program's packed RxJava 3 / coroutines bridge under its short name: [a] a stream as a flow
 * (asFlow), [b] a flow as a stream (asObservable), collected while someone subscribes.
 */
object j_2 {
    @JvmStatic
    fun <T : Any> a(source: ObservableSource<T>): Flow<T> = callbackFlow {
        // An error or completion closes the channel, so the flow ends the same way the stream
        // does.
        val subscription = Observable.wrap(source).subscribe({ trySend(it) }, { close(it) }, { close() })
        awaitClose { subscription.dispose() }
    }.buffer(Channel.UNLIMITED)

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @JvmStatic
    fun <T : Any> b(flow: Flow<T>): n_2<T> = object : n_2<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            // The observer gets its subscription before the first value (the Observable contract).
            val job = Job()
            observer.onSubscribe(Disposable.fromAction { job.cancel() })
            // UNDISPATCHED runs the collector on the subscribing thread until its first
            // suspension.
            GlobalScope.launch(job + Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
                try {
                    flow.collect { observer.onNext(it) }
                    observer.onComplete()
                } catch (error: kotlinx.coroutines.CancellationException) {
                    // Rethrown so that disposal, which cancels the job, never reaches the observer
                    // as onError.
                    throw error
                } catch (error: Throwable) {
                    observer.onError(error)
                }
            }
        }
    }
}
