/*
 * Records the state from the imported ConsentRepository on each analytics event as
 * consent_easy_state.
 */
package analytics.consent

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent
import app.consent7.ConsentState
import app.consent7.ConsentRepository as EasyConsent

internal class EasyConsentProperty(
    private val consentSource: EasyConsent,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        // This ConsentState has only two constants, so this field is never "rejected".
        val consentState = when (consentSource.consentState) {
            ConsentState.UNKNOWN -> "unknown"
            ConsentState.ACCEPTED -> "accepted"
        }

        event.putString(consentState, "consent_easy_state")
    }
}
