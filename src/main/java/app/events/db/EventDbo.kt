/*
 * Room row for the events table, holding an event's name, text payload, generated id, immediate
 * flag and time. hashCode and toString are written by hand over the same five fields that the data
 * class equals compares.
 */
package app.events.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events")
internal data class EventDbo(

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "payload_text")
    val payloadText: String,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "immediate_event")
    val isImmediate: Boolean,

    @ColumnInfo(name = "time")
    val timestamp: Long,
) {

    /**
     * Mixes in all five fields, so equal rows always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + payloadText.hashCode()
        result = 31 * result + if (isImmediate) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EventDbo(id=$id, timestamp=$timestamp, name=$name, payloadText=$payloadText, isImmediate=$isImmediate)"
    }

    internal companion object {
        /**
         * Copies every field but always clears isImmediate, keeping the same id and timestamp.
         */
        fun copyEvent(orig: EventDbo) = EventDbo(
            name = orig.name,
            payloadText = orig.payloadText,
            id = orig.id,
            isImmediate = false,
            timestamp = orig.timestamp
        )
    }
}
