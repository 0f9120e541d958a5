/*
 * Turns rewarded-ad lifecycle callbacks into analytics events and sends them to the revenue
 * consumer taken from the component source. Each event gets the ad info attached, then the
 * placement and a timing field. onImpression stores the impression time that click, closed and
 * finished later measure from, while view-failed and expired measure from the ad's creation time.
 * onRevenue sends a USD revenue event instead, and only when revenue reporting is enabled. adInfo
 * is mutable, so each event uses whichever impression record is current when it fires.
 */
package ads.rewarded

import services.ServiceProvider as ComponentSource
import android.os.Bundle
import ads.event.RevenueEvent
import ads.event.RevenueEventImpl
import ads.model.AdImpressionBase
import analytics.RevenueConsumer
import calendar.Calendar as CoroutineScopeHolder
import tracking.AnalyticsTracker
import com.lorrafen.ads.mediationSdkName
import com.lorrafen.analytics.event.AnalyticsEvent
import timeformat.TimeFormatter

class RewardedAdAnalytics(
    var adInfo: AdImpressionBase,
    private val revenueEnabled: Boolean,
    source: ComponentSource
) : RewardedAdListener {

    private val scope: CoroutineScopeHolder = source.scope
    private val dispatcher: RevenueConsumer = source.tracker
    private val analytics: AnalyticsTracker = source.settings

    /**
     * Stays 0 until onImpression runs, so a click, close or finish reported before any impression
     * measures its time from 0.
     */
    private var impressionTime = 0L

    override fun onClick(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_click").apply {
            analytics.attachAdInfo(this, adInfo)
            put(placement, "placement")
            put(TimeFormatter.formatRemaining(4, impressionTime, scope.currentTime()), "time_1s")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

    override fun onImpression(placement: String) {
        // Stored before the event is built so that this event and every later click, close and
        // finish share the same impression time.
        impressionTime = scope.currentTime()
       AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_impression").apply {
            analytics.attachAdInfo(this, adInfo)
            put(placement, "placement")
            put(TimeFormatter.formatRemaining(4, adInfo.createdAt, impressionTime), "time_1s")
            // The request-time field passes the ad's duration and creation time to the formatter
            // in that order.
            put(TimeFormatter.formatRemaining(4, adInfo.duration, adInfo.createdAt), "time_request_1s")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

    override fun onViewFailed(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_viewFailed").apply {
            analytics.attachAdInfo(this, adInfo)
            put(placement, "placement")
            put(TimeFormatter.formatRemaining(4, adInfo.createdAt, scope.currentTime()), "time_1s")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

    override fun onStateFix(issue: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_statefix").apply {
            // No ad info is attached here; only the network name from adInfo is added, under its
            // own key.
            analytics.attachAdInfo(this, null)
            put(adInfo.network.networkName, "networkName")
            put(issue, "issue")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

    override fun onClosed(placement: String) {
       AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_closed").apply {
            analytics.attachAdInfo(this, adInfo)
            put(placement, "placement")
            put(TimeFormatter.formatRemaining(4, impressionTime, scope.currentTime()), "time_1s")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

    override fun onRevenue(placement: String) {
        // With revenue reporting disabled, no revenue event is built or sent.
        if (!revenueEnabled) return

        // The price is divided by 1000 and reported in USD; for example, a price of 2.5 becomes a
        // revenue of 0.0025.
        val event = RevenueEventImpl(
            type = RevenueEvent.Type.REAL_TIME_REVENUE,
            name = "adjust_revenue_token",
            data = Bundle(),
            revenue = adInfo.price / 1000.0,
            currency = "USD",
            network = adInfo.network.networkName,
            adUnitId = adInfo.networkPlacement,
            placement = placement,
            adjustMediation = analytics.mediationSdk().mediationSdkName()
        )

        dispatcher.trackRevenue(event)
    }

    override fun onExpired() {
        // Unlike the other events, this one has no placement; its time runs from the ad's creation
        // to now.
        AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_expired").apply {
            analytics.attachAdInfo(this, adInfo)
            put(TimeFormatter.formatRemaining(4, adInfo.createdAt, scope.currentTime()), "time_1s")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

    override fun onFinished(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_finished").apply {
            analytics.attachAdInfo(this, adInfo)
            put(placement, "placement")
            put(TimeFormatter.formatRemaining(4, impressionTime, scope.currentTime()), "time_1s")
        }.also {
            AnalyticsEvent.AnalyticsEventTracker.track(it.build(), dispatcher)
        }
    }

}
