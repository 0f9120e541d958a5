package analytics.consent

import analytics.events.EventListener2
import applies.AppliesProviderImpl
import applies.AppliesRegion
import com.lorrafen.analytics.event.AnalyticsEvent

internal class RegionAppliesProperty(
    private val regionDetector: AppliesProviderImpl,
) : EventListener2 {

    /**
     * Region codes: 1 is EU, 2 is CA, 0 is outside the EU, and -1 is unknown.
     */
    override fun onEvent(event: AnalyticsEvent.Builder) {
        val value = when (regionDetector.region) {
            AppliesRegion.EU -> 1
            AppliesRegion.CA -> 2
            AppliesRegion.NON_EU -> 0
            AppliesRegion.UNKNOWN -> -1
        }

        event.putInt(value, "applies")
    }
}
