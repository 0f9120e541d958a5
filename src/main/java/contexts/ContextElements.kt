/*
 * Each call to create returns a fresh SupervisorJob, so scopes built from it never share a parent
 * job.
 */
package contexts

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/**
 * The base elements of the SDK's coroutine scopes: a supervisor job, so one failed child does
 * not cancel its siblings.
 */
object ContextElements {
    fun create(): CoroutineContext = SupervisorJob()
}
