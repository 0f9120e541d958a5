/*
 * Sends one analytics event named gdpr_link_click for each call, carrying the clicked URL and the
 * screen name as parameters. The consent properties aggregator receives the builder before those
 * parameters are added, and the event is then built and tracked through the given analytics
 * instance.
 */
package consent2

import analytics.Analytics
import analytics.consent.ConsentPropertiesAggregator
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventTracker

internal open class GdprLinkTracker(
    private val consentInfoProvider: ConsentPropertiesAggregator,
    private val analytics: Analytics,
) {

    fun trackLinkClick(url: String, screenName: String) {
        AnalyticsEvent
            .AnalyticsEventBuilder("gdpr_link_click")
            .also(consentInfoProvider::onEvent)
            .addParam(url, "link")
            .addParam(screenName, "screen")
            .build()
            .let { AnalyticsEventTracker.track(it, analytics) }
    }
}
