/*
 * Maps an immediate send's result code to a log line naming the event id: 0 sent, 1 no ID, 2 no
 * connection, 4 server unavailable.
 */
package app.analytics.events

import java.util.logging.Level

internal class ImmediateSendResultHandler(
    val controller: ImmediateEventController,
    val eventId: Long?
) : (Int?) -> Unit {
    override fun invoke(eventCode: Int?) {
        val logger = controller.logger
        // Any other code logs nothing. This includes the -1 that ImmediateSendTask returns when
        // sending is off or the event isn't immediate.
        when (eventCode) {
            0 ->
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event sent successfully, id: $eventId")
                }

            1 ->
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no Adjust ID, id: $eventId")
                }

            2 ->
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no connection, id: $eventId")
                }

            4 ->
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, server not available, $eventId")
                }
        }
    }
}
