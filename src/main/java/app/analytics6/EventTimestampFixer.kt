package app.analytics6

import com.lorrafen.analytics.event.EventEnvelope
import com.lorrafen.analytics.event.NamedEvent
import app.analytics10.Logging

internal class EventTimestampFixer(private val controller: AnalyticsController) : Function1<EventEnvelope, Unit> {

    /**
     * This re-wraps the event as a new NamedEvent with the same name and data, so only the
     * timestamp changes. It then forwards the event to the alternate relay with the original info.
     */
    override fun invoke(p1: EventEnvelope) {
        val event = p1.event
        val namedEvent = NamedEvent(event.getName(), event.getData())
        Logging.fine {
            "fix ${event.getName()} timestamp: ${event.getTimestamp()} -> ${namedEvent.timestamp}"
        }
        controller.eventRelayAlt.accept(EventEnvelope(namedEvent, p1.info))
    }

}
