/*
 * Each call to a builds a fresh SupervisorJob, so no two callers share a parent job.
 */
package i00

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** The program's packed SupervisorJob factory under its short name: a child's failure leaves the scope running. */
object c2_2 {
    fun a(): CompletableJob = SupervisorJob()
}
