/*
 * Maps the ObdaLio consent state to a lowercase label and records it as consent_agap_state on each
 * analytics event.
 */
package analytics.consent

import obdalio.ObdaLio
import obdalio.ObdaLioState
import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

internal class ObdaLioProperty(
    private val consentSource: ObdaLio,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        val consentState = when (consentSource.getState()) {
            ObdaLioState.UNKNOWN -> "unknown"
            ObdaLioState.ACCEPTED -> "accepted"
            ObdaLioState.REJECTED -> "rejected"
            // PARTIALLY_ACCEPTED is shortened to "partial", which matches the label the GDPR
            // property uses.
            ObdaLioState.PARTIALLY_ACCEPTED -> "partial"
        }

        event.putString(consentState, "consent_agap_state")
    }
}
