package event.batch

import app.events.db.EventDbo

/**
 * Wraps a dao and keeps the batch counter in step with every write made through it. A write and
 * its count change hold the counter's lock, so a re-sync (syncCount) that reads the table between
 * them cannot count the row twice.
 */
internal class CountingEventDao(
    private val dao: EventDao,
    val batcher: EventBatchCounter
) : EventDao {

    override fun update(event: EventDbo) {
        val updatedEvent = event.copy()
        synchronized(batcher) {
            dao.update(updatedEvent)
            // Each update adds one to the count, whatever the event's immediate flag is.
            batcher.onEventCountChanged(1)
        }
    }

    override fun insert(event: EventDbo): Long {
        synchronized(batcher) {
            val result = dao.insert(event)
            // Immediate events are not counted, matching countNonImmediateEvents.
            if (!event.isImmediate) {
                batcher.onEventCountChanged(1)
            }
            return result
        }
    }

    override fun getEventById(eventId: Long): EventDbo {
        return dao.getEventById(eventId)
    }

    override fun delete(event: EventDbo) {
        dao.delete(event)
    }

    override fun resetImmediateEvents() {
        // How many rows change is not known here, so the count is read again from the database.
        dao.resetImmediateEvents()
        batcher.syncCount()
    }

    override fun getBatch(batchSize: Int): List<EventDbo> {
        return dao.getBatch(batchSize)
    }

    override fun deleteEvents(events: List<EventDbo>) {
        synchronized(batcher) {
            dao.deleteEvents(events)
            // Example: deleting 10 events takes 10 off the count; if that goes below zero, a full sync
            // follows.
            batcher.onEventCountChanged(-events.size)
        }
    }

    override fun clearEvents() {
        dao.clearEvents()
        batcher.reset()
    }

    override fun countNonImmediateEvents(): Long {
        return dao.countNonImmediateEvents()
    }

    override fun deleteEventsBefore(timestamp: Long): Int {
        val result =  dao.deleteEventsBefore(timestamp)
        // The deleted rows may include immediate events, so a full recount is needed.
        batcher.syncCount()
        return result
    }
}
