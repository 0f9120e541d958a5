/*
 * Gives Room the delete-by-id statement for events and binds only the event's id to its single
 * placeholder, so other fields never affect which row is removed.
 */
package event.batch;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.events.db.EventDbo;

public final class EventDeletionAdapter extends EntityDeletionOrUpdateAdapter<EventDbo> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, EventDbo eventDbo) {
        statement.bindLong(1, eventDbo.getId());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
    }

    public EventDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
