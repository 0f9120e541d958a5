/*
 * Creates a new SupervisorJob on each call, so a failing child doesn't cancel the job or its other
 * children.
 */
package `as`

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * The program's packed supervisor job factory under its short name.
 */
object d {
    @JvmStatic
    fun a(): CompletableJob = SupervisorJob()
}
