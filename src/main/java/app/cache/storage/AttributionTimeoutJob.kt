/*
 * Waits from startTime until deadline, then passes config to the manager's timeout handling; a
 * deadline at or before startTime gives no wait.
 */
package app.cache.storage

import app.attribution.model.AdAttributionConfig
import kotlinx.coroutines.delay

internal class AttributionTimeoutJob(
    private val deadline: Long,
    private val startTime: Long,
    private val manager: AttributionManager,
    private val config: AdAttributionConfig,
) {
    suspend fun run() {
        delay(deadline - startTime)
        manager.handleTimeout(config)
    }
}
