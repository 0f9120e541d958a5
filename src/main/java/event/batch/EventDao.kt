/*
 * Declares Room queries on the events table; rows flagged immediate_event = 1 are left out of
 * batching and counting until resetImmediateEvents clears the flag.
 */
package event.batch

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.events.db.EventDbo

@Dao
internal interface EventDao {

    @Update
    fun update(event: EventDbo)

    @Insert
    fun insert(event: EventDbo): Long

    @Query("SELECT * FROM events WHERE id = :eventId")
    fun getEventById(eventId: Long): EventDbo

    @Delete
    fun delete(event: EventDbo)

    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    fun resetImmediateEvents()

    /**
     * Returns at most batchSize non-immediate rows, in no specified order.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    fun getBatch(batchSize: Int): List<EventDbo>

    @Delete
    fun deleteEvents(events: List<EventDbo>)

    @Query("DELETE FROM events")
    fun clearEvents()

    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countNonImmediateEvents(): Long

    /**
     * Returns how many rows were deleted; immediate rows are deleted too.
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    fun deleteEventsBefore(timestamp: Long): Int
}
