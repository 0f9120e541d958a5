/*
 * Builds AnalyticsConfig from a possibly null ConfigDto, filling in fixed values for whatever the
 * analytics block lacks.
 */
package app.analytics5

import adjust.adapter.AdjustAdapterConfig
import app.properties.PropertiesConfig
import config.ConfigDto
import config3.ConfigParser
import defaults.ConfigDefaults
import server.events.ServerEventsConfig

internal class AnalyticsConfigFactory : ConfigParser<AnalyticsConfig> {

    override fun parse(config: ConfigDto?): AnalyticsConfig {
        // A null config or a missing analytics block gives server events off, no segment and
        // Adjust revenue dispatch on.
        return if (config?.analytics != null) {
            val analyticsConfig = config.analytics
            AnalyticsConfig(
                if (analyticsConfig?.serverSideEvents != null) {
                    ServerEventsConfig(
                        isEnabled = ConfigDefaults.toBoolean(false, analyticsConfig.serverSideEvents?.enabled)
                    )
                } else {
                    ServerEventsConfig(
                        isEnabled = false
                    )
                },
                PropertiesConfig(
                    segment = analyticsConfig?.segment
                ),
                AdjustAdapterConfig(
                    isRevenueDispatchEnabled = ConfigDefaults.toBoolean(true, analyticsConfig?.sendAdjustRevenue)
                )
            )
        } else {
            AnalyticsConfig(
                serverEventsConfig = ServerEventsConfig(
                    isEnabled = false
                ),
                propertiesConfig = PropertiesConfig(
                    segment = null
                ),
                adjustConfig = AdjustAdapterConfig(
                    isRevenueDispatchEnabled = true
                )
            )
        }
    }
}
