/*
 * Forwards analytics events to the ETS tracker. Initialization builds the tracker, then reports
 * success through initSubject once the tracker finishes initializing in the analytics coroutine
 * scope. Each plain event, and each daily revenue event, is copied into a Bundle and wrapped with
 * its name, timestamp and immediate flag. It is then handed to the tracker's event controller and
 * passed to the optional listener. No consent is required, and reset and data deletion do nothing.
 */
package ets

import analytics.AnalyticsService
import analytics.AnalyticsAdapter as BaseAnalyticsAdapter
import android.content.Context
import android.os.Bundle
import com.lorrafen.analytics.event.Event
import coroutine.AnalyticsScope
import app.ets.EtsEvent
import app.ets2.AnalyticsLogHolder as ETSLogs
import ads.event.EventInfo
import ads.event.RevenueEvent
import adid.IdentificationHub as Identification
import kotlinx.coroutines.launch
import listener.EventListener

/**
 * Store all events and send to ETS.
 */
internal class EtsAdapter(
    context: Context,
    private val listener: EventListener?
) : BaseAnalyticsAdapter(AnalyticsService.ETS, false) {

    private val context = context
    private lateinit var tracker: EtsTracker

    override fun onInitialize() {
        ETSLogs.d { "Initialize $name" }
        val appId = Identification.getInstance().easyAppId

        tracker = EtsTracker(context, appId)

        // Success is reported only after the tracker's initialized state turns true, which can be
        // well after this method returns.
        AnalyticsScope.launch {
            tracker.initialize()
            initSubject.onSuccess(Unit)
        }
    }

    override fun requiresConsent(): Boolean = false

    override fun reset() {
        // Nothing to do
    }

    /**
     * The tracker is lateinit, so calling this before onInitialize throws
     * UninitializedPropertyAccessException.
     */
    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        ETSLogs.d { "$name: sendEvent" }
        val bundle = Bundle().apply {
            putAll(event.data)
        }

        val etsEvent = EtsEvent(event.name, bundle, event.timestamp, eventInfo.isImmediate())
        tracker.registerEventController.sendEvent(etsEvent)

        listener?.invoke(event)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        ETSLogs.d { "$name: sendRevenueEvent" }
        // Revenue events of any other type are dropped without notifying the listener.
        if (event.type == RevenueEvent.Type.DAILY_REVENUE) {
            val bundle = Bundle().apply {
                putAll(event.data)
                // These are put after the event data, so they overwrite any "value" or "currency"
                // keys already in it.
                putDouble("value", event.revenue)
                putString("currency", event.currency)
            }

            val etsEvent =
                EtsEvent(event.name, bundle, event.timestamp, eventInfo.isImmediate())
            tracker.registerEventController.sendEvent(etsEvent)

            listener?.invoke(event)
        }
    }

    override suspend fun deleteData(context: Context) {
        ETSLogs.d { "$name: deleteAnalyticsData -> do nothing" }
    }
}
