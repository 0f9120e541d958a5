/*
 * Reports one banner's impression, click, misclick and revenue events. The impression, click and
 * misclick methods each build an analytics event, let the impression tracker, session params and
 * banner info add their parameters, add placement and position, then send the event to the sink.
 * trackImpression stores the time that trackClick measures from.
 */
package zalvabex

import ads.model.AdImpressionBase
import analytics.RevenueConsumer
import android.os.Bundle
import banner.size.BannerInfoProvider
import ad.banner.state.AdPlacementSource
import ad.banner.state.BannerPosition
import com.lorrafen.ads.mediationSdkName
import com.lorrafen.analytics.event.AnalyticsEvent
import calendar.Calendar as CoroutineScopeHolder
import dependencies.SdkServices
import kotlin.math.roundToLong
import app.analytics7.ServiceConfig
import ads.event.RevenueEvent
import ads.event.RevenueEventImpl
import timeformat.TimeFormatter
import tracking.AnalyticsTracker

/**
 * Class responsible for appropriate events tracking
 *
 * @property adData - ad impression parameters
 * @property revenueEnabled - whether revenue events are tracked
 * @property loadParams - holds load params such as placement and banner info
 * @property di - holds general dependencies
 */
internal class BannerInteractionTracker(
    private val adData: AdImpressionBase,
    private val position: BannerPosition,
    private val revenueEnabled: Boolean,
    loadParams: AdPlacementSource,
    di: SdkServices
) : BannerEventListener {

    /**
     * This is zero until trackImpression runs, so a click reported before any impression measures
     * its time from 0.
     */
    private var impressionTimestamp: Long = 0L

    /**
     * All of the collaborators are taken from the service container once, at construction.
     */
    private val clock: CoroutineScopeHolder = di.scope
    private val eventSink: RevenueConsumer = di.tracker
    private val impressionTracker: AnalyticsTracker = di.storage
    private val sessionParams: ServiceConfig = di.timeProvider

    private val placement: String = loadParams.placement
    private val bannerInfo: BannerInfoProvider = loadParams.config

    /* Main events in the lifecycle of a banner */

    /**
     * Reporting impression event for banner
     */
    override fun trackImpression() {
        // Saving time of impression event tracking
        impressionTimestamp = clock.currentTime()

        val builder = AnalyticsEvent.Builder("ad_banner_impression")
        impressionTracker.addImpressionParams(builder, adData)
        sessionParams.onEvent(builder)
        bannerInfo.onEvent(builder)
        builder.param(position.label, "place")
        builder.param(placement, "placement")
        // The time_1s value spans from the ad's creation to now.
        builder.param(TimeFormatter.formatRemaining(4, adData.createdAt, clock.currentTime()), "time_1s")
        builder.param(TimeFormatter.formatRemaining(4, adData.duration, adData.createdAt), "time_request_1s")
        builder.build().send(eventSink)
    }

    /**
     * Reporting revenue event for banner
     */
    override fun trackRevenue() {
        // Revenue is reported only if it was enabled at construction.
        if (revenueEnabled.not()) return
        val eventType = RevenueEvent.Type.REAL_TIME_REVENUE
        // The price is divided by 1000 and reported in USD; for example, a price of 2.5 reports
        // 0.0025.
        val revenueEvent = RevenueEventImpl(
            eventType,
            "adjust_revenue_token",
            Bundle(),
            adData.price.div(1000.0),
            "USD",
            adData.network.networkName,
            adData.networkPlacement,
            placement,
            impressionTracker.mediator().mediationSdkName()
        )

        // Revenue goes to the sink's trackRevenue instead of through an analytics event builder.
        eventSink.trackRevenue(revenueEvent)
    }

    /**
     * Reporting click event for banner
     */
    override fun trackClick() {
        val builder = AnalyticsEvent.Builder("ad_banner_click")
        impressionTracker.addImpressionParams(builder, adData)
        sessionParams.onEvent(builder)
        bannerInfo.onEvent(builder)
        builder.param(placement, "placement")
        builder.param(position.label, "place")
        // The elapsed time since the stored impression goes under time_1s.
        builder.param(TimeFormatter.formatRemaining(4, impressionTimestamp, clock.currentTime()), "time_1s")
        builder.build().send(eventSink)
    }

    /**
     * Reporting miss click event for banner
     */
    override fun trackMisclick(millis: Long) {
        val builder = AnalyticsEvent.Builder("ad_banner_misclick")
        impressionTracker.addImpressionParams(builder, adData)
        sessionParams.onEvent(builder)
        bannerInfo.onEvent(builder)
        builder.param(placement, "placement")
        builder.param(position.label, "place")
        // The caller's milliseconds become whole seconds through roundToLong, which rounds ties
        // upward; for example, 1500 gives 2 and 1499 gives 1.
        builder.param((millis / 1000.0).roundToLong(), "time_1s")
        builder.build().send(eventSink)
    }
}
