/*
 * Central analytics singleton. track stamps each event's bundle with the shared data, a running
 * sequence number and the current session id, then pushes the event into the events stream under a
 * lock. subscribe attaches an EventConsumer whose track is called for each item from that stream.
 * trackRevenue forwards only realtime revenue events. While their component is unset, getMlEvents
 * returns an empty list and setMediation does nothing.
 */
package analytics

import ads.event.EventInfoImpl
import ads.event.RevenueEvent
import ads.event.RevenueEventImpl
import app.analytics10.Logging
import android.os.Bundle
import app.lifecycle.di.LifecycleComponent
import session.LifecycleTracker
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import java.util.concurrent.atomic.AtomicInteger

object Analytics : AnalyticsConsumer, RevenueConsumer {
    /** Callers that reach the object as Analytics.instance. */
    @get:JvmName("analyticsInstance")
    val instance: Analytics get() = this

    internal var sessionConsumer: AnalyticsComponent? = null
    internal var fallbackConsumer: AnalyticsComponent? = null

    private val sessionManager: LifecycleTracker = LifecycleComponent.run { FACTORY.requireValue() }.diApplicationTracker

    private val events: hz.e<AnalyticsEvent> = hz.e.w(50)
    private val sharedData = Bundle()
    /**
     * The first tracked event gets seq_num 1, the next gets 2, and so on across all callers.
     */
    private val sequenceCounter = AtomicInteger()

    override fun trackRevenue(event: RevenueEventImpl) {
        // Realtime events are tracked with info naming only the adjust service; other types are
        // logged at warning level and dropped.
        if (event.type == RevenueEvent.Type.REAL_TIME_REVENUE) {
            track(
                EventWithInfo(
                    event, EventInfoImpl(setOf("adjust"), null, false, true, false)
                )
            )
        } else {
            val error = "Only realtime revenue events allowed. Wrong event type: $event"
            Logging.w { error }
        }
    }

    override fun track(event: AnalyticsEvent) {
        // Holding the lock over numbering and the push keeps seq_num order equal to the order
        // events enter the stream.
        synchronized(events) {
            event.data.run {
                // Shared data is copied first, so shared keys replace the event's own keys of the
                // same name, and a shared key named seq_num or session is overwritten by the fresh
                // values below.
                putAll(sharedData)
                putInt("seq_num", sequenceCounter.incrementAndGet())
                putInt("session", sessionManager.getSession().id)
            }

            Logging.d { "Register event $event" }

            events.onNext(event)
        }
    }

    /** Callers that reach the object as Analytics.getInstance(). */
    fun getInstance(): Analytics = this

    /** send and sendEvent are the names some callers give [track]. */
    fun send(event: AnalyticsEvent) = track(event)

    fun sendEvent(event: AnalyticsEvent) = track(event)

    /** sendRevenue is the name some callers give [trackRevenue]. */
    fun sendRevenue(event: RevenueEventImpl) = trackRevenue(event)

    /** The component whose ML event counters [getMlEvents] reads. */
    internal fun setMlAnalytics(component: AnalyticsComponent) {
        sessionConsumer = component
    }

    /** The component whose per-service extra params [setMediation] writes. */
    internal fun setExtraParamsApi(component: AnalyticsComponent) {
        fallbackConsumer = component
    }

    suspend fun getMlEvents(): List<Pair<String, Int>> {
        return sessionConsumer?.analyticsKernel?.eventBus?.loadMlEvents() ?: emptyList()
    }

    @Suppress("CheckResult")
    fun subscribe(consumer: EventConsumer) {
        events.observeOn(gz.a_2.b)
            .doOnNext { consumer.track(it) }
            .doOnError { error ->
                Logging.e(error) { error.message ?: "" }
            }
            .subscribe()
    }

    fun removeData(key: String) {
        sharedData.remove(key)
    }

    /**
     * The key comes second; a null input is stored as the text "null".
     */
    fun putData(input: Any?, key: String) {
        val str = input.toString()
        sharedData.putString(key, str)
    }

    fun setMediation(mediation: String?) {
        val fallbackConsumer = fallbackConsumer ?: return
        // Creates and caches an empty Bundle for ETS on first use, so the mediation value always
        // lands in the cached bundle.
        val bundle: Bundle = fallbackConsumer.analyticsKernel.eventCache.getOrPut(AnalyticsService.ETS, ::Bundle)
        bundle.putString("mediation", mediation.toString())
    }
}
