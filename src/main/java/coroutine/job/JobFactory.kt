/*
 * Each call makes a new SupervisorJob with no parent, so callers never share one.
 */
package coroutine.job

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The job of the shared scopes: a supervisor, so one failed coroutine does not cancel the others.
 */
object JobFactory {
    fun create(): Job = SupervisorJob()
}
