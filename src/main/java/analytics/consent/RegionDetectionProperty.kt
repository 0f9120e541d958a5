package analytics.consent

import analytics.events.EventListener2
import applies.AppliesProviderImpl
import applies.AppliesRegion
import applies.AppliesSource
import com.lorrafen.analytics.event.AnalyticsEvent

internal class RegionDetectionProperty(
    private val regionDetector: AppliesProviderImpl,
) : EventListener2 {

    /**
     * With a known source the server region is reported; a missing response overrides the region.
     */
    override fun onEvent(event: AnalyticsEvent.Builder) {
        val value = when (regionDetector.source) {
            AppliesSource.UNKNOWN -> when (regionDetector.region) {
                AppliesRegion.EU -> "eu_server"
                AppliesRegion.CA -> "ca_server"
                AppliesRegion.NON_EU -> "non_eu_server"
                // An unknown region with an unknown source yields an empty string rather than a
                // named value.
                AppliesRegion.UNKNOWN -> ""
            }
            AppliesSource.NO_RESPONSE -> "no_response"
        }
        event.putString(value, "region_detection")
    }
}
