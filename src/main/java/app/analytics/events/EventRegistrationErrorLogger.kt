/*
 * Logs a registration failure at error level with the throwable and the event name. It does not
 * rethrow.
 */
package app.analytics.events

import app.ets.EtsEvent

internal class EventRegistrationErrorLogger(
    private val controller: RegisterEventController,
    private val event: EtsEvent
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        controller.logger.error(error) { "[REG] Event registration error, name: ${event.eventName}" }
    }
}
