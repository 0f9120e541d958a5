/*
 * Turns interstitial lifecycle callbacks into analytics events sent to the service provider's
 * tracker. Most callbacks enrich the event through settings.fill with the current adInfo and tag
 * it with the placement. Times come from the scope's currentTimeMillis and are formatted by
 * formatRemaining, always with 4 as the first argument. onImpression records impressionTime, which
 * click, close and force-close later measure from, so it must run first for those durations to
 * start at the impression. Revenue goes through a separate trackRevenue path, and only when
 * trackRevenue was set at construction.
 */
package ads.tracking

import ads.event.RevenueEvent
import ads.event.RevenueEventImpl
import android.os.Bundle
import com.lorrafen.ads.mediationSdkName
import com.lorrafen.analytics.event.AnalyticsEvent
import ads.model.AdImpressionBase
import services.ServiceProvider
import timeformat.TimeFormatter.formatRemaining as timeDelta

class InterstitialEventTracker(
    var adInfo: AdImpressionBase,
    val trackRevenue: Boolean,
    di: ServiceProvider
) : InterstitialEventListener {

    /**
     * Only currentTimeMillis is read from this object.
     */
    val clock = di.scope
    val analyticsSink = di.tracker
    val adInfoEnricher = di.settings

    /**
     * Stays 0 until onImpression runs; before that, click, close and force-close measure time_1s
     * from 0.
     */
    var impressionTime: Long = 0L

    override fun onClick(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_click")
            .also { adInfoEnricher.fill(it, adInfo) }
            .param(key = "placement", value = placement)
            .param(
                key = "time_1s",
                value = timeDelta(4, impressionTime, clock.currentTimeMillis())
            )
            .build()
            .send(analyticsSink)
    }

    override fun onImpression(placement: String) {
        // Stored before the event is built, so this event and any later click or close share the
        // same start time.
        impressionTime = clock.currentTimeMillis()
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_impression")
            .also { adInfoEnricher.fill(it, adInfo) }
            .param(key = "placement", value = placement)
            .param(
                key = "time_1s",
                value = timeDelta(4, adInfo.createdAt, impressionTime)
            )
            .param(
                key = "time_request_1s",
                value = timeDelta(4, adInfo.duration, adInfo.createdAt)
            )
            .build()
            .send(analyticsSink)
    }

    /**
     * Measures time_1s from adInfo.createdAt rather than from impressionTime.
     */
    override fun onViewFailed(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_viewFailed")
            .also { adInfoEnricher.fill(it, adInfo) }
            .param(key = "placement", value = placement)
            .param(
                key = "time_1s",
                value = timeDelta(4, adInfo.createdAt, clock.currentTimeMillis())
            )
            .build()
            .send(analyticsSink)
    }

    override fun onStateFixed(issue: String) {
        // Fills with null ad info, so the network name is added by hand next to the issue; no
        // placement is sent.
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_statefix")
            .also { adInfoEnricher.fill(it, null) }
            .param(
                key = "networkName",
                value = adInfo.network.networkName
            )
            .param(
                key = "issue",
                value = issue
            )
            .build()
            .send(analyticsSink)
    }

    override fun onClosed(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_closed")
            .also { adInfoEnricher.fill(it, adInfo) }
            .param(key = "placement", value = placement)
            .param(
                key = "time_1s",
                value = timeDelta(4, impressionTime, clock.currentTimeMillis())
            )
            .build()
            .send(analyticsSink)
    }

    override fun onRevenue(placement: String) {
        if (!trackRevenue) return

        // price is divided by 1000 as CPM: a price of 2.5 reports 0.0025 USD. The event's Bundle
        // starts empty, and adjustMediation comes from the settings' mediator.
        val revenueEvent = RevenueEventImpl(
            type = RevenueEvent.Type.REAL_TIME_REVENUE,
            name = "adjust_revenue_token",
            data = Bundle(),
            revenue = adInfo.price / 1000.0, // CPM to USD
            currency = "USD",
            network = adInfo.network.networkName,
            adUnitId = adInfo.networkPlacement,
            placement = placement,
            adjustMediation = adInfoEnricher.mediator().mediationSdkName()
        )

        // Goes through trackRevenue rather than the AnalyticsEvent send path that the other
        // callbacks use.
        analyticsSink.trackRevenue(revenueEvent)
    }

    override fun onExpired() {
        // Carries no placement; time_1s spans adInfo.createdAt to the current time.
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_expired")
            .also { adInfoEnricher.fill(it, adInfo) }
            .param(
                key = "time_1s",
                value = timeDelta(4, adInfo.createdAt, clock.currentTimeMillis())
            )
            .build()
            .send(analyticsSink)
    }

    override fun onForceClose(placement: String) {
        // Same shape as onClosed, under its own event name.
        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_force_close")
            .also { adInfoEnricher.fill(it, adInfo) }
            .param(key = "placement", value = placement)
            .param(
                key = "time_1s",
                value = timeDelta(4, impressionTime, clock.currentTimeMillis())
            )
            .build()
            .send(analyticsSink)
    }
}
