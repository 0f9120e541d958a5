package gy

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The program's packed RxJava 3 Completable under its short name: a signal that some work ended.
 * [j] subscribes on a scheduler (subscribeOn), [h] subscribes without callbacks.
 */
abstract class b : Completable() {
    fun j(scheduler: Scheduler): b = Wrapped(subscribeOn(scheduler))

    fun h(): Disposable = subscribe()

    private class Wrapped(private val source: CompletableSource) : b() {
        override fun subscribeActual(observer: CompletableObserver) = source.subscribe(observer)
    }
}
