package app.anr

import android.os.Debug
import android.os.Handler
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Emits an [AnrReport] when the main thread stops handling the periodically posted task
 * for at least [timeoutMillis].
 */
class AnrWatchdog : ObservableOnSubscribe<AnrReport>, Disposable {
    /**
     * A report fires after 5000 ms with no main-thread response; the tick period of 500 ms gives
     * ten chances inside that window.
     */
    val timeoutMillis: Long = 5_000L
    val delayMillis: Long = 500L
    val trigger: PublishSubject<Unit> = PublishSubject.create()
    val disposables = CompositeDisposable()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main thread each time it is posted; the debounce below relies on it signalling
     * trigger from there.
     */
    val watchdogTask = Runnable { trigger.onNext(Unit) }

    override fun subscribe(emitter: ObservableEmitter<AnrReport>) {
        // Disposing the emitter disposes this watchdog, which clears both subscriptions.
        emitter.setDisposable(this)

        // Skipped under a debugger, since breakpoints stall the main thread and would produce
        // false reports.
        if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
            val scheduler = Schedulers.computation()
            // Posts the watchdog task to the main looper on every tick; a blocked main thread
            // never runs it.
            disposables.add(
                Observable.interval(delayMillis, delayMillis, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe(Consumer { mainHandler.post(watchdogTask) })
            )

            // Fires only when the main thread has not reported back for the whole timeout
            // The report carries the configured timeout and the main thread's stack at that moment.
            disposables.add(
                trigger
                    .toFlowable(BackpressureStrategy.MISSING)
                    .debounce(timeoutMillis, TimeUnit.MILLISECONDS, scheduler)
                    .map { AnrReport(timeoutMillis, Looper.getMainLooper().thread.stackTrace) }
                    .subscribe(Consumer { emitter.onNext(it) })
            )
        }
    }

    /**
     * Always false, even after dispose(), because clear() leaves the composite reusable.
     */
    override fun isDisposed(): Boolean = false

    override fun dispose() = disposables.clear()
}
