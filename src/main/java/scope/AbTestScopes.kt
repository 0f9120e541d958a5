/*
 * Holds one process-wide coroutine scope on the default background dispatcher.
 */
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The A/B test module's scope: it watches the stored groups, the configs and the sessions; one
 * failing watcher does not cancel the others.
 */
internal object AbTestScopes {
    val moduleScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Same scope as moduleScope, so cancelling either cancels both.
     */
    val scope get() = moduleScope
}
