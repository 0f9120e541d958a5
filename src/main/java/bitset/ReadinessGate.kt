package bitset

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Пока флаг выставлен, ожидание завершается только после следующего reset()
 */
class ReadinessGate {
    internal val ready = AtomicBoolean(false)
    private val signal = PublishSubject.create<Unit>()

    /**
     * When the flag is set at subscription, the result waits for the next signal emitted by
     * reset(). Otherwise it completes at once. Callers build it before the refresh they wait for
     * has run, so the flag is read on subscription, after listening to the signal.
     */
    fun awaitReady(): Completable = Completable.defer {
        signal.firstElement().ignoreElement()
            .ambWith(Completable.defer { if (ready.get()) Completable.never() else Completable.complete() })
    }

    /**
     * The flag is cleared before signalling, so any awaitReady() call made after this returns
     * a completed Completable instead of waiting.
     */
    fun reset() {
        ready.set(false)
        signal.onNext(Unit)
    }
}
