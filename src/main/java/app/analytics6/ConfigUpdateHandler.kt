/*
 * Applies one fetched analytics config. It emits the server-events part to the server-events flow
 * and sets the segment value, removing it when absent. It then hands the Adjust config to the
 * session store adapter.
 */
package app.analytics6

import analytics.Analytics
import app.analytics5.AnalyticsConfig
import app.analytics10.Logging

internal class ConfigUpdateHandler(private val controller: AnalyticsController) {

    suspend fun handle(config: AnalyticsConfig) {
        controller.configFlow.eventFlow.emit(config.serverEventsConfig)
        val properties = config.propertiesConfig
        Logging.fine { "Server properties received $properties" }
        val analytics = Analytics
        // A null segment clears any segment_ad stored by an earlier config.
        properties.segment?.let { analytics.putData(it, "segment_ad") }
            ?: analytics.removeData("segment_ad")
        controller.sessionStore.delegate = config.adjustConfig
        Logging.config { "Analytics config updated" }
    }

}
