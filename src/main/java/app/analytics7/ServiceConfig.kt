package app.analytics7

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Adds the config type ("main" or "second") to an analytics event.
 */
class ServiceConfig : EventListener2 {
    /**
     * Must be set to 1 or 2 before onEvent; the default of 0 makes it throw.
     */
    var type: Int = 0

    override fun onEvent(builder: AnalyticsEvent.Builder) {
        val configName = when (type) {
            1 -> "main"
            2 -> "second"
            else -> throw NullPointerException()
        }

        builder.put(configName, "type")
    }
}
