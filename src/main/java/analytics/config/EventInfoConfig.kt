/*
 * Exposes the event-name to EventInfo map that repository lookups read.
 */
package analytics.config

import ads.event.EventInfo

internal interface EventInfoConfig {
    val eventConfigs: Map<String, EventInfo>
}
