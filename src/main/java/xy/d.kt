/*
 * Hands every worker request to an Rx scheduler built over the executor, so all scheduled work
 * runs on the executor's threads.
 */
package xy

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * An Rx scheduler that runs its work on the given executor.
 */
class d(executor: Executor) : Scheduler() {
    private val scheduler = Schedulers.from(executor)

    override fun createWorker(): Worker = scheduler.createWorker()
}
