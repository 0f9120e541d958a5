/*
 * Wraps a fixed map as an EventInfoConfig, returning that same map on every read.
 */
package analytics.config

import ads.event.EventInfo

internal class MapEventInfoConfig(private val events: Map<String, EventInfo>) : EventInfoConfig {
    override val eventConfigs: Map<String, EventInfo>
        get() = events
}
