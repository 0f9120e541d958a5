/*
 * Room entity holding one count per event name; the name is a non-generated primary key.
 */
package event.count

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events_count")
internal data class EventCountDbo(
    @ColumnInfo(name = "name")
    @PrimaryKey(autoGenerate = false)
    val name: String,
    @ColumnInfo(name = "event_count")
    val eventCount: Int
)
