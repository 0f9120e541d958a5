/*
 * Immutable bundle of the server-events, properties and Adjust settings that
 * AnalyticsConfigFactory derives from config.
 */
package app.analytics5

import adjust.adapter.AdjustAdapterConfig
import app.properties.PropertiesConfig
import server.events.ServerEventsConfig

internal data class AnalyticsConfig(
    val serverEventsConfig: ServerEventsConfig,
    val propertiesConfig: PropertiesConfig,
    val adjustConfig: AdjustAdapterConfig
)
