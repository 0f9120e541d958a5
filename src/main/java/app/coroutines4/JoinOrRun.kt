package app.coroutines4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.yield

/**
 * Runs task so that concurrent callers sharing one slot await a single job.
 */
class JoinOrRun(
    private val slot: SingleRunner<Any?>,
    private val task: suspend () -> Any?
) {

    suspend fun joinOrRun(scope: CoroutineScope): Any? {
        // Lazy start, so a job that loses the race can be cancelled before task ever runs.
        val currentJob: Deferred<Any?> = scope.async(start = CoroutineStart.LAZY) {
            task()
        }

        // When the job finishes, it clears the slot only if the slot still holds it. The loop ends
        // once that is done or another job has the slot.
        currentJob.invokeOnCompletion { throwable ->
            while (true) {
                // casSuccess is false if the slot does not hold this job at the moment of the CAS
                val casSuccess = slot.job.compareAndSet(currentJob, null)
                val value = slot.job.get()
                // stop once the job is cleared or another job has taken the slot
                if (casSuccess || value != currentJob)
                    break
            }
        }

        while (true) {
            // try to publish the updated job into the slot
            val result = slot.job.compareAndSet(null, currentJob)
            // if this succeeds, then we're successfully allowed to run the job
            if (result)
                return currentJob.await()

            // the slot is still empty, so the CAS lost a race and is retried
            if (slot.job.get() == null) continue

            // otherwise, join the job that someone else scheduled
            val nextJob = slot.job.get()
            if (nextJob != null) {
                // This job never started, so cancelling it only discards it.
                currentJob.cancel(null)
                return nextJob.await()
            }

            // the other job was cleared meanwhile; give way before retrying
            yield()
        }
    }
}
