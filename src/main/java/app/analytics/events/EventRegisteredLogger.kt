/*
 * Handles a newly stored event id by logging it with the event at info level. After that, and only
 * for an immediate event, it asks the registry to send that id right away.
 */
package app.analytics.events

import app.ets.EtsEvent

internal class EventRegisteredLogger(
    private val controller: RegisterEventController,
    private val event: EtsEvent
) : (Long) -> Unit {

    override fun invoke(eventId: Long) {
        logRegisteredEvent(eventId)
        // Logging runs before the send, so the id is recorded even if sending fails.
        sendEventImmediately(eventId)
    }

    private fun logRegisteredEvent(eventId: Long) {
        controller.logger.info { "[REG] Event registered, id: $eventId, event: $event" }
    }

    private fun sendEventImmediately(eventId: Long) {
        if (event.immediate) {
            controller.registry.sendImmediate(eventId)
        }
    }
}
