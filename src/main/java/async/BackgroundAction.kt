/*
 * Runs an ExecutableTask inside a Completable on a chosen scheduler. Failures go to the analytics
 * logger at SEVERE, and successes are ignored.
 */
package async

import app.ets2.AnalyticsLogHolder
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import task.ExecutableTask
import java.util.logging.Level

/**
 * Runs a task once on a scheduler instead of on the caller's thread; a failure is logged.
 */
internal class BackgroundAction(private val task: ExecutableTask) {

    private var scheduler: Scheduler = Schedulers.io()

    /**
     * Returns this for chaining, and only later start calls see the new scheduler.
     */
    fun runOn(scheduler: Scheduler): BackgroundAction = apply { this.scheduler = scheduler }

    /**
     * Each call subscribes anew, so the task runs once per call.
     */
    fun start(): Disposable =
        Completable.fromAction { task.run() }
            .subscribeOn(scheduler)
            .subscribe({}, { error -> AnalyticsLogHolder.logger.log(Level.SEVERE, "Background action failed", error) })
}
