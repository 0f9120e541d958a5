/*
 * Logs the event count, then hands each loaded event to the manager's analytics sink in list
 * order. An empty list logs zero and tracks nothing.
 */
package app.serverevents

import app.analytics10.Logging
import com.lorrafen.analytics.event.AnalyticsEvent

internal class EventsDispatcher(private val manager: ServerEventsManager) :
    (List<AnalyticsEvent>) -> Unit {

    override fun invoke(events: List<AnalyticsEvent>) {
        Logging.module.v { "[ServerEvents] events received (count: ${events.size}, start sending" }
        for (event in events) {
            manager.eventSink.track(event)
        }
    }
}
