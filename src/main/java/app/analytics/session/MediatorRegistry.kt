/*
 * Tracks app sessions for analytics. When it is built, it subscribes to mapped lifecycle events
 * and to filtered activity events on the shared coroutine scope, and passes each one to a handler
 * that is given this registry. reportAdOpened stamps the current time and tracks an opened event.
 * reportAdClosed builds a closed event with the time since that stamp and details of any
 * fullscreen ad that is showing, then sends it both to a coroutine and to the tracker. The two
 * reports share state only through eventLogger.lastLogTime.
 */
package app.analytics.session

import android.os.Bundle
import android.os.SystemClock
import scope.CoroutineScopeHolder
import ads.coroutines.CoroutineScopes
import activity.tracker.ActivityTracker
import analytics.consent.LimitAdProperty
import analytics2.WebViewAnalyticsParams
import app.abtest.analytics.AbGroupsEventParam
import app.ads.state2.AdsStateSource
import app.prediction.InstallTimeProvider
import app.prediction.PredictedEventTracker
import app.storage.CacheStore
import session.LifecycleTracker
import timeformat.TimeFormatter
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ads.settings.AdSettings
import l00.k_2
import l00.o0_2

internal class MediatorRegistry(
    val configProvider: InstallTimeProvider,
    limitAdTracker: LimitAdProperty,
    abTestProvider: AbGroupsEventParam,
    webViewParams: WebViewAnalyticsParams,
    lifecycleTracker: LifecycleTracker,
    adContext: AdSettings,
    val lifecycleObserver: ActivityTracker,
    val adStates: List<AdsStateSource>,
    val cacheStore: CacheStore,
    coroutineHolder: CoroutineScopeHolder,
    predictionTracker: PredictedEventTracker
) {

    val eventLogger: SessionEventLogger = SessionEventLogger(
        limitAdTracker,
        abTestProvider,
        webViewParams,
        adContext,
        predictionTracker
    )

    var sessionCount = 0

    /**
     * Both collections run as long as CoroutineScopes.scope is active, and nothing in this class
     * cancels them.
     */
    init {
        val lifecycleEvents = k_2.n(
            lifecycleTracker.asFlow(),
            o0_2.a,
            SessionStateMapper()
        ).onEach(SessionStateHandler(this))
        lifecycleEvents.launchIn(CoroutineScopes.scope)

        // Only activity events with state code 300 get past StateFilterFlow and reach
        // SessionBlockedHandler.
        val activityEvents = StateFilterFlow(lifecycleObserver.stateFlow)
            .onEach(SessionBlockedHandler(this))
        activityEvents.launchIn(CoroutineScopes.scope)
    }

    companion object {
        @JvmStatic
        fun reportAdOpened(registry: MediatorRegistry) {
            // This stamp is what a later reportAdClosed measures from. elapsedRealtime keeps
            // counting through deep sleep and is not affected by wall-clock changes.
            registry.eventLogger.lastLogTime = SystemClock.elapsedRealtime()
            val event = AnalyticsEvent("ad_app_opened", Bundle())
            AnalyticsEvent.AnalyticsEventTracker.track(
                event,
                registry.eventLogger.getFirebaseLogger()
            )
        }

        @JvmStatic
        fun reportAdClosed(registry: MediatorRegistry, reason: SessionState) {
            val adstates = registry.adStates
            // Takes the first fullscreen ad in list order. Sources with no current ad are skipped.
            val activeAd = adstates
                .mapNotNull { it.currentAd }
                .firstOrNull { it.isFullscreen }

            val logger = registry.eventLogger
            // A lastLogTime of zero or less means no open was recorded, so the current time is
            // used instead. For example, lastLogTime 0 makes lastTime equal now, which gives zero
            // elapsed time.
            val lastTime = logger.lastLogTime.takeIf { it > 0L } ?: SystemClock.elapsedRealtime()
            val now = SystemClock.elapsedRealtime()

            val eventBuilder = AnalyticsEvent.AnalyticsEventBuilder("ad_app_closed")
            val config = logger.getConfig()
            config.addCommonParams(eventBuilder)
            // addParam takes the value first and the key second.
            eventBuilder.addParam(reason.name, "reason")
            eventBuilder.addParam(TimeFormatter.formatRemaining(4, lastTime, now), "time_1s")

            // With no fullscreen ad, all three ad fields are set to "no", so the event always
            // carries the same keys.
            if (activeAd == null) {
                eventBuilder.addParam("no", "ad_type")
                    .addParam("no", "creativeId")
                    .addParam("no", "networkName")
            } else {
                eventBuilder.addParam(activeAd.adUnit, "ad_type")
                // A missing creative id becomes "unknown", which keeps it distinct from the "no"
                // used when there is no ad.
                eventBuilder.addParam(activeAd.creativeId ?: "unknown", "creativeId")
                eventBuilder.addParam(activeAd.network.networkName, "networkName")
            }

            val event = eventBuilder.build()

            // launch does not wait, so the direct tracking below may run before AppClosedLogger
            // does.
            CoroutineScopes.scope.launch(block = AppClosedLogger(reason, logger, event))

            AnalyticsEvent.AnalyticsEventTracker.track(event, logger.getFirebaseLogger())
        }
    }
}
