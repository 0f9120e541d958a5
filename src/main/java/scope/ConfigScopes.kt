/*
 * Holds two independent process-wide scopes, each with its own supervisor job.
 */
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The config module's scopes: configScope runs the start and the session/network watchers,
 * requestScope the requests, so that a failed or timed-out start does not cancel a request.
 */
internal object ConfigScopes {
    val configScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The IO dispatcher suits blocking network calls, and cancelling configScope leaves this job
     * running.
     */
    val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
