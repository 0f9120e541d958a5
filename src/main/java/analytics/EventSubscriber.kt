package analytics

import ads.event.RevenueEvent
import app.analytics10.Logging
import android.util.Log
import com.lorrafen.analytics.event.EventWithInfo

// Mode 0 sends the event to the tracker, any other mode checks whether the event may be sent
internal class EventSubscriber(private val tracker: AnalyticsAdapter, private val mode: Int) : (EventWithInfo) -> Any {
    /**
     * Mode 0 returns Unit; any other mode returns a Boolean saying whether the event may be sent.
     */
    override fun invoke(eventWithInfo: EventWithInfo): Any {
        return when (mode) {
            0 -> {
                Logging.d { "Sending event ${eventWithInfo.event.name} to ${tracker.service}" }

                val event = eventWithInfo.event
                if (event is RevenueEvent) {
                    tracker.sendRevenueEvent(event, eventWithInfo.info)
                } else {
                    tracker.sendEvent(event, eventWithInfo.info)
                }
                Unit
            }

            else -> {
                // An event is skipped when its info does not list this tracker's service id.
                val isSkipped = !eventWithInfo.info.services.contains(tracker.service.id)
                // The event may be sent only while the tracker is enabled and ready.
                val canSend = tracker.isReady() && tracker.enabled

                if (isSkipped) {
                    Log.w("AnalyticsDisabled", "${tracker.service}: event disabled $eventWithInfo")
                }

                if (!canSend) {
                    Logging.w { "${tracker.service}: Skip event $eventWithInfo" }
                }

                // Both warnings above may be logged, but the event is allowed only when both
                // checks pass.
                canSend && !isSkipped
            }
        }
    }
}
