/*
 * Adapts analytics traffic to the Adjust SDK. onInitialize subscribes to push tokens, emits the
 * start event and later the attribution to tracker, then signals success on emitter; onDisable
 * also tells tracker that consent was withdrawn. Plain events go out only when they carry an
 * Adjust token. Revenue goes out only when it is real time and delegate allows it. delegate is
 * volatile, so a config swapped in on one thread is seen by the thread sending revenue.
 */
package adjust.adapter

import ads.event.EventInfo
import ads.event.RevenueEvent
import analytics.AnalyticsAdapter
import analytics.AnalyticsService
import android.content.Context
import app.analytics10.Logging
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.lorrafen.fcm.FcmManager
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.rxjava3.core.Observable

/**
 * Hands events that carry an Adjust token, and real time ad revenue, to the Adjust SDK (the SDK
 * itself is started by the attribution module). Which revenue goes out is set by the remote
 * config ([delegate]); the push token goes to Adjust when the adapter starts and again on each new one.
 */
internal class AdjustAdapter(
    private val context: Context,
    private val pushTokens: Observable<String>
) : AnalyticsAdapter(AnalyticsService.ADJUST, true) {

    /** The analytics controller hands over the push module; its stored token, and each later one, goes to Adjust. */
    constructor(context: Context, fcmManager: FcmManager) : this(context, fcmManager.tokenStore.fcmToken.asObservable())

    /** The Adjust part of the analytics config; revenue goes out until a config says otherwise. */
    @Volatile
    var delegate: AdjustAdapterConfig = AdjustAdapterConfig(isRevenueDispatchEnabled = true)

    /** Adjust's start, the attribution it reports and consent withdrawn from it, for the attribution manager. */
    val tracker = AdjustTracker()

    override fun onInitialize() {
        // The store holds "" until a token arrives.
        pushTokens.filter { it.isNotEmpty() }.subscribe { Adjust.setPushToken(it, context) }
        tracker.emit(InitStartedEvent)
        // The attribution comes by callback, possibly after onInitialize returns; tracker gets its
        // network, campaign and cost amount.
        Adjust.getAttribution { tracker.emit(AttributionData(it.network, it.campaign, it.costAmount)) }
        // Success is signalled without waiting for the attribution callback.
        emitter.onSuccess(Unit)
    }

    override fun onEnable() {
        Adjust.enable()
    }

    /** Consent no longer covers the started Adjust: the attribution manager stops waiting for it. */
    override fun onDisable() {
        Adjust.disable()
        tracker.emit(ConsentResetEvent)
    }

    /** Only events with an Adjust token are tracked by Adjust; their params go as callback params. */
    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        val token = eventInfo.getAdjustToken()
        // The event is tracked only if hasAdjustToken() is true and the token is non-null; the
        // null check also lets token be used as non-null below.
        if (!eventInfo.hasAdjustToken() || token == null) {
            Logging.fine("$logTag: ${event.name} has no Adjust token, skipped")
            return
        }
        val adjustEvent = AdjustEvent(token)
        // Every key of event.data becomes a callback parameter, with its value turned into a
        // string.
        for (key in event.data.keySet()) {
            adjustEvent.addCallbackParameter(key, event.data.get(key).toString())
        }
        Adjust.trackEvent(adjustEvent)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        // For example, a non-real-time event, or a real-time one while isRevenueDispatchEnabled is
        // false, is logged and dropped.
        if (event.type != RevenueEvent.Type.REAL_TIME_REVENUE || !delegate.isRevenueDispatchEnabled) {
            Logging.fine("$logTag: revenue event ${event.name} not sent to Adjust")
            return
        }
        // The mediation source falls back to the network name when adjustMediation is null.
        val revenue = AdjustAdRevenue(event.adjustMediation ?: event.network)
        revenue.setRevenue(event.revenue, event.currency)
        revenue.setAdRevenueNetwork(event.network)
        // Unit and placement are set only when present.
        event.adUnitId?.let(revenue::setAdRevenueUnit)
        event.placement?.let(revenue::setAdRevenuePlacement)
        Adjust.trackAdRevenue(revenue)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        // Sends Adjust's forget-me request for this device.
        Adjust.gdprForgetMe(context)
    }
}
