/*
 * Returns RxJava's shared, unbounded IO scheduler, which adds threads as blocking work needs them.
 */
package threading

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the analytics module runs its blocking work on.
 */
internal object SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()
}
