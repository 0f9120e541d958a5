/*
 * Reads the CCPA consent state from the consent manager each time an analytics event is built and
 * records it on the event as a lowercase label.
 */
package analytics.consent

import analytics.events.EventListener2
import privacy.consent.ConsentManager as CcpaConsent
import privacy.consent.ConsentStatus as CcpaConsentState
import com.lorrafen.analytics.event.AnalyticsEvent

internal class CcpaConsentProperty(
    private val consentSource: CcpaConsent,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        // There is no else branch, so a new CcpaConsentState constant stops compilation until it
        // is given a label here.
        val consentState = when (consentSource.consentState) {
            CcpaConsentState.UNKNOWN -> "unknown"
            CcpaConsentState.ACCEPTED -> "accepted"
            CcpaConsentState.REJECTED -> "rejected"
        }

        event.putString(consentState, "consent_ccpa_state")
    }
}
