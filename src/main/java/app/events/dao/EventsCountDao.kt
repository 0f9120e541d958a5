/*
 * A Room DAO over events_count. incrementCount returns 0 for a name with no row, which is the case
 * where insert has to create it. findByNames reads many names in one query.
 */
package app.events.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import event.count.EventCountDbo

/**
 * How many times each event name was tracked, for the ML params; one row per name.
 */
@Dao
internal interface EventsCountDao {

    /**
     * Generated as INSERT OR ABORT, so a constraint conflict fails the call.
     */
    @Insert
    fun insert(entity: EventCountDbo)

    /** Returns the number of rows changed: 0 when the name has no row yet. */
    @Query("UPDATE events_count SET event_count = event_count + 1 WHERE name = :name")
    fun incrementCount(name: String): Int

    @Query("SELECT * FROM events_count WHERE name IN (:names)")
    fun findByNames(names: Set<String>): List<EventCountDbo>

    @Query("DELETE FROM events_count")
    fun clearAll()
}
