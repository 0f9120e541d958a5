/*
 * Records where the applies region came from and, for server answers, which region it was, as one
 * string under region_detection on each event.
 */
package analytics.consent

import analytics.events.EventListener2
import applies.AppliesProviderImpl
import applies.Region as AppliesRegion
import applies.VendorListSource as AppliesSource
import com.lorrafen.analytics.event.AnalyticsEvent

internal class RegionDetectionProperty(
    private val regionDetector: AppliesProviderImpl,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        // The source is checked first. A MANUAL source yields "no_response" whatever the region
        // is, so only SERVER answers carry the region in the label.
        val value = when (regionDetector.source) {
            AppliesSource.SERVER -> when (regionDetector.region) {
                AppliesRegion.EU -> "eu_server"
                AppliesRegion.US_CA -> "ca_server"
                AppliesRegion.OTHER -> "non_eu_server"
                // An unknown region from the server yields an empty string rather than a named
                // value.
                AppliesRegion.UNKNOWN -> ""
            }
            AppliesSource.MANUAL -> "no_response"
        }
        event.putString(value, "region_detection")
    }
}
