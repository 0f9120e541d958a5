/*
 * Passes one analytics event builder to five consent properties in turn, so that each property
 * adds its own field. applyTo does the same work as onEvent under another name.
 */
package analytics.consent

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

internal class ConsentPropertiesAggregator(
    val limitAd: LimitAdProperty,
    region: RegionAppliesProperty,
    easyConsent: EasyConsentProperty,
    gdprConsent: GdprConsentProperty,
    ccpaConsent: CcpaConsentProperty,

) : EventListener2 {

    /**
     * setOf keeps insertion order, so fields are written in constructor order, from limitAd first
     * to ccpa last.
     */
    private val properties = setOf(
        limitAd,
        region,
        easyConsent,
        gdprConsent,
        ccpaConsent,
    )

    override fun onEvent(event: AnalyticsEvent.Builder) {
        properties.forEach { property ->
            property.onEvent(event)
        }
    }

    /** [onEvent] under the name the ad preferences call it. */
    fun applyTo(event: AnalyticsEvent.Builder) = onEvent(event)

}
