/*
 * Sends one stored event by id through the ETS sender's time source and returns a result code.
 * Only events flagged immediate are sent. The code is -1 when no send was attempted, 1 when no ID
 * is known, or otherwise whatever trySend returns. Code 0 deletes the event; for an immediate
 * event, any other code writes EventEntity.copyEvent back through update.
 */
package app.analytics.events

import adid.IdentificationHub
import app.events.db.EventDbo as EventEntity
import app.ets2.AnalyticsLogHolder
import serverconnection.Event
import java.util.concurrent.Callable
import java.util.logging.Level

internal class ImmediateSendTask(
    val controller: ImmediateEventController,
    val eventId: Long
) : Callable<Int> {

    override fun call(): Int {
        val sender = controller.database
        val eventStore = sender.eventStore
        val dao = eventStore
        val event = dao.getEventById(eventId)
        var eventCode = -1
        val logger = sender.logger
        // A non-immediate event is neither sent nor written, and the task returns -1.
        if (!event.isImmediate) {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "triggerImmediateSend: Can't send non immediate event")
            }
        } else {
            if (sender.sendingEnabled.get()) {
                val requestSender = sender.timeSource
                val adId = IdentificationHub.get().adjustId
                // A missing ID yields 1 without a send attempt, and the event is then updated, not
                // deleted.
                if (adId == null) {
                    eventCode = 1
                } else {
                    val analyticsLogger = AnalyticsLogHolder
                    if (analyticsLogger.enabled) {
                        analyticsLogger.delegate.log(Level.FINE, "Sending immediate event with adid = \"$adId\"")
                    }

                    eventCode = requestSender.sender.trySend(
                        Event.SingleEvent(
                            adId,
                            requestSender.appId,
                            event
                        )
                    )
                }
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "triggerImmediateSend: sendingEnabled = false")
                }
            }

            // A sent event is removed, any other event is kept as a regular one
            if (eventCode == 0) {
                dao.delete(event)
            } else {
                eventStore.update(EventEntity.copyEvent(event))
            }
        }

        return eventCode
    }
}
