/*
 * Maps the GdprConsent state to a lowercase label and records it as consent_gdpr_state on every
 * analytics event built.
 */
package analytics.consent

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent
import gdprconsent.GdprConsent

internal class GdprConsentProperty(
    private val consentSource: GdprConsent,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        val consentState = when (consentSource.getState()) {
            gdprconsent.ConsentState.UNKNOWN -> "unknown"
            gdprconsent.ConsentState.ACCEPTED -> "accepted"
            gdprconsent.ConsentState.REJECTED -> "rejected"
            // PARTIAL gets the same "partial" label that ObdaLioProperty writes for its partially
            // accepted state.
            gdprconsent.ConsentState.PARTIAL -> "partial"
        }

        event.putString(consentState, "consent_gdpr_state")
    }
}
