/*
 * Adapts the service provider to the base ad analytics reporter for rewarded ads. The reporter
 * reads its event client, event filler, clock, attempt tracker and request time through the
 * overridden properties, and both log methods hand their input to the reporter's impression and
 * waterfall reporting.
 */
package ads.rewarded

import services.ServiceProvider as AdEnvironmentImpl
import attempt.ControllerAttemptLogger.Tracker as ControllerAttemptReporter
import ads.model.AdInfoBase
import analytics.Analytics
import analytics.EventConsumer
import analytics.RevenueConsumer
import app.analytics7.AdAnalyticsReporter
import calendar.Calendar as CoroutineScopeHolder
import tracking.AnalyticsEventTracker
import tracking.AnalyticsTracker
import waterfall.WaterfallResult

internal class RewardedAdController(
    env: AdEnvironmentImpl,
    private val adConfig: ControllerAttemptReporter
) : AdAnalyticsReporter(Analytics.instance), AnalyticsEventTracker {

    private val scope: CoroutineScopeHolder = env.scope
    /**
     * The shared Analytics instance, the same one passed to the base reporter, rather than a
     * consumer taken from env.
     */
    private val dispatcher: RevenueConsumer = Analytics.instance
    private val analytics3: AnalyticsTracker = env.settings

    /**
     * Backing store for requestTime; it stays 0 until something sets it.
     */
    private var startTime = 0L

    /** The members above under the names the rewarded controller reads them by. */
    override val analyticsClient: EventConsumer get() = dispatcher
    override val eventFiller: AnalyticsTracker get() = analytics3
    override val clock: CoroutineScopeHolder get() = scope
    override val attemptTracker: ControllerAttemptReporter get() = adConfig
    override var requestTime: Long
        get() = startTime
        set(value) { startTime = value }

    /** A rewarded ad's impression, reported with the mediation SDK the ads are served through. */
    override fun logRewarded(adInfo: AdInfoBase) = reportImpression(adInfo, analytics3.mediator().network)

    /**
     * Waterfall results go straight to the base reporter without further processing.
     */
    override fun logWaterfall(waterfall: WaterfallResult) = reportWaterfall(waterfall)
}
