package consent

import analytics.Analytics
import analytics.consent.ConsentPropertiesAggregator
import com.lorrafen.analytics.event.AnalyticsEvent
import consent2.GdprLinkTracker

/**
 * The consent pages' tracker: the parent's link clicks, and the ads page's decision.
 */
internal class ConsentAnalyticsBase(
    private val consentInfoProvider: ConsentPropertiesAggregator,
    private val analytics: Analytics
) : GdprLinkTracker(
    consentInfoProvider,
    analytics,
) {

    /** Sends "gdpr_ads_action" with the consent properties and the [action] taken on the ads page. */
    fun logAdsAction(action: String) {
        AnalyticsEvent.Builder("gdpr_ads_action")
            .also(consentInfoProvider::onEvent)
            .addParam(action, "action")
            .build()
            .let { AnalyticsEvent.Tracker.track(it, analytics) }
    }
}
