/*
 * Sends consent-screen analytics. It extends GdprLinkTracker with the same aggregator and
 * analytics, so link clicks go through the parent's trackLinkClick, while the partners switch
 * builds its own event. That event gets the consent properties from commonParams first, then the
 * action and state, and is then built and sent.
 */
package logging

import analytics.Analytics
import analytics.consent.ConsentPropertiesAggregator
import com.lorrafen.analytics.event.AnalyticsEvent
import consent2.GdprLinkTracker

/**
 * The ad preferences' and partners list's analytics (also named tracking.AdPrefsLogger): their
 * events carry the consent properties ([commonParams]); link clicks go out as on the other pages.
 */
internal class MelraNoLogger(
    val commonParams: ConsentPropertiesAggregator,
    val analytics: Analytics,
) : GdprLinkTracker(commonParams, analytics) {

    val commonParamsProvider: ConsentPropertiesAggregator get() = commonParams

    fun logLinkClick(url: String, screenName: String) = trackLinkClick(url, screenName)

    /** A partners list header switch pressed: the new [action] and the header's state before it. */
    fun logPartnersTogglePress(action: Boolean, isSelected: Boolean?) {
        val event = AnalyticsEvent.Builder("gdpr_ads_partners_action")
        commonParams.applyTo(event)
        // A true action is recorded as accept and a false one as reject.
        event.put(if (action) "accept" else "reject", "action")
        // A header whose partners disagree passes null, which is recorded as partial.
        event.put(stateOf(isSelected), "state")
        event.build().send(analytics)
    }

    companion object {
        /** A switch's state as the events name it: on, off, or partly on (null). */
        fun stateOf(consent: Boolean?): String = when (consent) {
            true -> "on"
            false -> "off"
            null -> "partial"
        }
    }
}
