/*
 * Registers each event by building a store task, a success logger and an error logger, all bound
 * to that event. These are chained through the vy and qy calls shown.
 */
package app.analytics.events

import app.ets.EtsEvent

internal class RegisterEventFunction(
    private val receiver: RegisterEventController
) : (EtsEvent) -> Any {

    override fun invoke(event: EtsEvent): Any {
        // Building EventStoreCall does no storing; the insert happens only when its call() runs.
        val eventStoreCall = EventStoreCall(receiver, event)
        val eventRegistered = EventRegisteredLogger(receiver, event)
        val errorHandler = EventRegistrationErrorLogger(receiver, event)

        // Store the event, report success or failure, then complete without error
        val stored = vy.k_2(eventStoreCall)
        val registered = vy.g(stored) { eventRegistered(it) }
        val handled = vy.f(registered) { errorHandler(it) }
        return qy.i_2(qy.g(handled)).j(gz.a_2.c)
    }
}
