/*
 * Only requestTime is writable; the other properties expose collaborators read-only, and the two
 * log methods take an ad or a waterfall result to report.
 */
package tracking

import analytics.EventConsumer
import ads.model.AdInfoBase
import attempt.ControllerAttemptLogger
import calendar.Calendar
import waterfall.WaterfallResult

/**
 * What a full-screen controller reports through: the analytics consumer, the filler that adds an
 * ad's params to an event, the clock, the time the running request started, and the reports of
 * attempts, waterfalls and rewards.
 */
internal interface AnalyticsEventTracker {
    val analyticsClient: EventConsumer
    val eventFiller: AnalyticsTracker
    val clock: Calendar
    val attemptTracker: ControllerAttemptLogger.Tracker

    /** When the running load cycle sent its request. */
    var requestTime: Long

    fun logRewarded(adInfo: AdInfoBase)

    fun logWaterfall(waterfall: WaterfallResult)
}
