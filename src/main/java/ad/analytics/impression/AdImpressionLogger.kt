/*
 * Turns AdRevenueEvent values into analytics events and hands them to Analytics.track. Each
 * BidListener callback fixes an event name: banner for onBidLoaded, interstitial for onBidFailed
 * and rewarded for onBidExpired. All three share buildImpressionEvent, so every event carries the
 * same four parameters.
 */
package ad.analytics.impression

import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder

class AdImpressionLogger : AdMobAnalytics {

    companion object {

        private fun buildImpressionEvent(
            eventName: String,
            impression: AdRevenueEvent,
        ): AnalyticsEvent {
            return AnalyticsEventBuilder(eventName).apply {
                addParam(impression.network.networkName, "networkName")
                // Revenue goes straight into the builder's bundle as a double, while the three
                // strings go through addParam with the value first and the key second.
                bundle.putDouble("revenue", impression.revenue)
                addParam(impression.adSource, "ad_source")
                addParam(impression.networkPlacement, "networkPlacement")
            }.build()
        }
    }

    override fun onBidLoaded(data: Any) {
        // The cast throws ClassCastException if data is not an AdRevenueEvent.
        val impressionEvent = buildImpressionEvent("ad_banner_impression_check", data as AdRevenueEvent)
        Analytics.track(impressionEvent)
    }

    override fun onBidFailed(impression: AdRevenueEvent) {
        val impressionEvent = buildImpressionEvent("ad_interstitial_impression_check", impression)
        Analytics.track(impressionEvent)
    }

    override fun onBidExpired(impression: AdRevenueEvent) {
        val impressionEvent = buildImpressionEvent("ad_rewarded_impression_check", impression)
        Analytics.track(impressionEvent)
    }
}
