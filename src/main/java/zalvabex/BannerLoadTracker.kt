package zalvabex

import ads.model.AdInfoBase
import analytics.Analytics
import analytics.RevenueConsumer
import ads.attempt.ControllerAttemptReporter
import banner.size.BannerInfoProvider
import com.lorrafen.analytics.event.AnalyticsEvent
import core.CoroutineScopeHolder
import dependencies.DependenciesImpl
import app.prediction.ImpressionInfo
import app.analytics7.AdAnalyticsReporter
import app.analytics7.ServiceConfig
import timeformat.TimeFormatter
import tracker.AnalyticsTracker

/**
 * Banner loading flow tracking.
 */
internal class BannerLoadTracker(
    private val provider: ControllerAttemptReporter,
    dependencies: DependenciesImpl
) : AdAnalyticsReporter(Analytics.instance) {

    private val clock: CoroutineScopeHolder = dependencies.scope
    private val eventSink: RevenueConsumer = Analytics.instance
    private val impressionTracker: AnalyticsTracker = dependencies.storage
    private val sessionParams: ServiceConfig = dependencies.timeProvider

    /** Timestamp holder */
    private var lastRequestTime: Long = 0L

    fun trackRequest(impression: ImpressionInfo) {
        // trackFailed and trackLoaded measure from this value. Overlapping requests share it, and
        // without any request they measure from 0.
        lastRequestTime = clock.currentTime()
        val builder = AnalyticsEvent.Builder("ad_banner_request")
        // No ad data exists yet at request time, so null is passed.
        impressionTracker.addImpressionParams(builder, null)
        sessionParams.onEvent(builder)
        impression.onEvent(builder)
        builder.build().send(eventSink)
    }

    fun trackFailed(impression: ImpressionInfo) {
        val builder = AnalyticsEvent.Builder("ad_banner_failed")
        impressionTracker.addImpressionParams(builder, null)
        sessionParams.onEvent(builder)
        impression.onEvent(builder)
        // Elapsed time from the latest trackRequest to now, reported as time_1s.
        val timeDiff = TimeFormatter.formatRemaining(4, lastRequestTime, clock.currentTime())
        builder.param(timeDiff, "time_1s")
        builder.build().send(eventSink)
    }

    /**
     * Reporting loaded banner
     *
     * @param impressionData - loaded impression data
     * @param bannerInfo - banner info
     */
    fun trackLoaded(impressionData: AdInfoBase, bannerInfo: BannerInfoProvider) {
        val builder = AnalyticsEvent.Builder("ad_banner_loaded")
        impressionTracker.addImpressionParams(builder, impressionData)
        sessionParams.onEvent(builder)
        bannerInfo.onEvent(builder)
        // Same start point as trackFailed: the latest trackRequest on this instance.
        val timeDiff = TimeFormatter.formatRemaining(4, lastRequestTime, clock.currentTime())
        builder.param(timeDiff, "time_1s")
        builder.build().send(eventSink)
    }
}
