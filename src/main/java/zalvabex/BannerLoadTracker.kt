package zalvabex

import ads.model.AdInfoBase
import analytics.Analytics
import analytics.RevenueConsumer
import adanalytics.AdAnalytics
import ads.banner2.BannerViewTracker
import banner.size.BannerInfoProvider
import com.lorrafen.analytics.event.AnalyticsEvent
import calendar.Calendar as CoroutineScopeHolder
import dependencies.DependenciesImpl
import app.prediction.ImpressionInfo
import app.prediction.AdImpressionTracker
import app.ads.banner.AdsLogging
import bannertiming.LoadTimeout
import com.lorrafen.ads.AdNetwork
import app.analytics7.AdAnalyticsReporter
import app.analytics7.ServiceConfig
import timeformat.TimeFormatter
import tracking.AnalyticsTracker

/**
 * Banner loading flow tracking: the load cycles' analytics ([AdAnalytics], its attempts to
 * [attemptLogger]) and the banner view's ([BannerViewTracker]).
 */
internal class BannerLoadTracker(
    override val attemptLogger: AdAnalytics.AttemptLogger,
    dependencies: DependenciesImpl
) : AdAnalyticsReporter(Analytics.instance), AdAnalytics, BannerViewTracker {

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

    /** The adaptive banner type the loaded-banner event reports. */
    val bannerInfo = BannerInfoProvider()

    override fun logLoadStarted(impression: AdImpressionTracker) = trackRequest(impression)

    override fun logLoadFailed(impression: AdImpressionTracker) = trackFailed(impression)

    /** The event measures the load from the latest request itself. */
    override fun logLoaded(adInfo: AdInfoBase, loadTime: LoadTimeout) = trackLoaded(adInfo, bannerInfo)

    override fun logImpression(adInfo: AdInfoBase, mediator: AdNetwork.MediationAdNetwork) = reportImpression(adInfo, mediator)

    /*
     * The banner view's own events are in no file of the first commit: the view's creation, its
     * removal and a banner needed while none shows are logged only.
     */
    override fun createBanner() = AdsLogging.d { "[BannerLoadTracker] banner view created" }

    override fun destroyBanner() = AdsLogging.d { "[BannerLoadTracker] banner view destroyed" }

    override fun bannerNeeded(placement: String) = AdsLogging.d { "[BannerLoadTracker] banner needed: $placement" }
}
