/*
 * Turns one event into a record and inserts it into the sender's event store when call() runs,
 * returning the Long from the insert. Nothing is stored when the object is built.
 */
package app.analytics.events

import android.os.Bundle
import app.ets.EtsEvent
import app.events.db.EventDbo as EventRecord
import java.util.concurrent.Callable

internal class EventStoreCall(
    private val controller: RegisterEventController,
    private val event: EtsEvent
) : Callable<Long> {

    override fun call(): Long {
        val eventRecord = createEventRecord()
        return controller.sender.eventStore.insert(eventRecord)
    }

    private fun createEventRecord(): EventRecord {
        return EventRecord(
            name = event.eventName,
            payloadText = controller.sender.sessionStore.gson.toJson(event.params, Bundle::class.java),
            id = 0L,
            timestamp = event.timestamp,
            isImmediate = event.immediate
        )
    }
}
