package app.analytics6

import com.lorrafen.analytics.event.EventWithInfo
import com.lorrafen.analytics.event.CustomEvent
import app.analytics10.Logging

internal class EventTimestampFixer(private val controller: AnalyticsController) : Function1<EventWithInfo, Unit> {

    /**
     * This re-wraps the event as a new CustomEvent with the same name and data, so only the
     * timestamp changes. It then forwards the event to the alternate relay with the original info.
     */
    override fun invoke(p1: EventWithInfo) {
        val event = p1.event
        val namedEvent = CustomEvent(event.name, event.data)
        Logging.fine {
            "fix ${event.name} timestamp: ${event.timestamp} -> ${namedEvent.timestamp}"
        }
        controller.eventRelayAlt.accept(EventWithInfo(namedEvent, p1.info))
    }

}
