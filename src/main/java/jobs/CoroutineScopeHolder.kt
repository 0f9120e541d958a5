/*
 * Each createJob call returns a new job, so scopes built from separate calls stay independent.
 */
package jobs

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Makes the job of a shared scope: a supervisor, so one failed coroutine doesn't cancel the others.
 */
object CoroutineScopeHolder {
    fun createJob(): Job = SupervisorJob()
}
