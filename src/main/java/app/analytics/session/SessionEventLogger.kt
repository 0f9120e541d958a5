/*
 * Wraps the four common-param sources in one composite that adds their params to each event
 * builder, and keeps the last open time. It also handles the stored close: it loads it, sends it
 * through the analytics pipeline and then clears it.
 */
package app.analytics.session

import ads.settings.AdSettings
import analytics.Analytics
import analytics.EventConsumer
import analytics.consent.LimitAdProperty
import analytics.events.CompositeEventListener
import analytics.events.EventListener2
import analytics2.WebViewAnalyticsParams
import app.abtest.analytics.AbGroupsEventParam
import app.prediction.LoadPredictedEventJob
import app.prediction.PredictedEventTracker

/**
 * Sends the app's open and close events of [MediatorRegistry]: their common params, the time of
 * the last open, and the predicted close event that stands on disk while the app is in the
 * background (it is sent once the session really ends, dropped when the user comes back).
 */
internal class SessionEventLogger(
    limitAdTracker: LimitAdProperty,
    abTestProvider: AbGroupsEventParam,
    webViewParams: WebViewAnalyticsParams,
    adContext: AdSettings,
    internal val predictionTracker: PredictedEventTracker
) {

    /** elapsedRealtime of the last ad_app_opened; 0 until the app was opened. */
    var lastLogTime = 0L

    /**
     * A linked set keeps this order and drops a repeated source, e.g. the same object passed twice
     * is kept once.
     */
    private val config = CommonParams(linkedSetOf(limitAdTracker, abTestProvider, webViewParams, adContext))

    /** The events go to the analytics pipeline, which hands them to the services (Firebase, ETS). */
    fun getFirebaseLogger(): EventConsumer = Analytics

    fun getConfig(): CommonParams = config

    /** Sends the stored close event, if one stands, and removes it. */
    internal suspend fun sendPredictedEvent() {
        // With no stored event, nothing is sent and nothing is cleared.
        val event = LoadPredictedEventJob(predictionTracker).invoke() ?: return
        getFirebaseLogger().track(event)
        // Cleared only after track returns, so a throw from track leaves the event stored.
        predictionTracker.clear()
    }

    /** The params every close event carries: limit-ad, A/B groups, WebView version, ad settings. */
    class CommonParams(listeners: Set<EventListener2>) {
        private val listener = CompositeEventListener(listeners)

        fun addCommonParams(builder: com.lorrafen.analytics.event.AnalyticsEvent.Builder) = listener.onEvent(builder)
    }
}
