/*
 * Two independent scopes on the default dispatcher, each with its own supervisor job.
 */
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes of the session relay: one collects the config and lifecycle streams, the other runs the
 * heartbeat and the scheduled session end.
 */
object CoroutineScopes {
    val collectScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Because the jobs are separate, cancelling one scope leaves the other's coroutines running.
     */
    val launchScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
