/*
 * Encodes the detected region as a small integer under applies on each analytics event.
 */
package analytics.consent

import analytics.events.EventListener2
import applies.AppliesProviderImpl
import applies.Region
import com.lorrafen.analytics.event.AnalyticsEvent

internal class RegionAppliesProperty(
    private val regionDetector: AppliesProviderImpl,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        // The codes are EU 1, US_CA 2, OTHER 0 and UNKNOWN -1. For example, region US_CA logs 2.
        val value = when (regionDetector.region) {
            Region.EU -> 1
            Region.US_CA -> 2
            Region.OTHER -> 0
            Region.UNKNOWN -> -1
        }

        event.putInt(value, "applies")
    }
}
