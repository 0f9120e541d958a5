/*
 * Gives Room the update statement for events, binding the five SET values in column order and then
 * the event's id again as the WHERE key.
 */
package event.batch;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.events.db.EventDbo;

public final class EventUpdateAdapter extends EntityDeletionOrUpdateAdapter<EventDbo> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, EventDbo eventDbo) {
        EventDbo event = eventDbo;
        statement.bindLong(1, event.getId());
        statement.bindLong(2, event.getTimestamp());
        String name = event.getName();
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, name);
        }
        String payloadText = event.getPayloadText();
        if (payloadText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, payloadText);
        }
        statement.bindLong(5, event.isImmediate() ? 1L : 0L);
        // The same id fills both the SET and WHERE slots, so the row keeps its key; for an event
        // with id 7, positions 1 and 6 both receive 7.
        statement.bindLong(6, event.getId());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT fails the statement with an exception on a constraint conflict.
        return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ? WHERE `id` = ?";
    }

    public EventUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
