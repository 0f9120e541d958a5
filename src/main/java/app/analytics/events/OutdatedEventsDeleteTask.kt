/*
 * Deletes stored events older than the threshold and returns what deleteEventsBefore returns,
 * which the cleanup job logs.
 */
package app.analytics.events

import java.util.concurrent.Callable

internal class OutdatedEventsDeleteTask(
    val controller: CleanUpOutdatedEventController,
    val threshold: Long
) : Callable<Any?> {
    override fun call(): Any? {
        return controller.database.eventStore.deleteEventsBefore(threshold)
    }
}
