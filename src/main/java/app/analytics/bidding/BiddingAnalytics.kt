/*
 * Turns a bidding attempt into an ad_attempt_bidadunit analytics event and tracks it through
 * Analytics, which defaults to its shared instance.
 */
package app.analytics.bidding

import analytics.Analytics
import bidding2.BiddingAttemptDataImpl as BiddingAttemptData
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder
import com.google.gson.Gson

class BiddingAnalytics(
    private val analytics: Analytics = Analytics.instance
) {
    /**
     * Built on first use through GsonFactory, so an instance that never tracks an attempt never
     * creates a Gson.
     */
    private val gson: Gson by lazy(GsonFactory)

    fun trackBidAttempt(attempt: BiddingAttemptData) {
        val event = AnalyticsEventBuilder("ad_attempt_bidadunit")
            .apply {
                // Lets the impression id write its own parameters into the builder before the type
                // and bidding fields are added.
                attempt.impressionId.onEvent(this)
                withParameter(attempt.adType.name, "ad_type")
                // The whole bidding object goes into the event as one JSON string.
                withParameter(gson.toJson(attempt.bidding), "bidding")
            }
            .build()

        analytics.track(event)
    }
}
