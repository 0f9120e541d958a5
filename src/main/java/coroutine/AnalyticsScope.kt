/*
 * A process-wide scope on the default dispatcher that nothing here ever cancels. The scope
 * property simply returns the object itself.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The analytics module's coroutines (config updates, ML counters); a failed job does not cancel
 * the others.
 */
object AnalyticsScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    val scope: CoroutineScope get() = this
}
