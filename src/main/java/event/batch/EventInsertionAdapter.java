/*
 * Gives Room the insert statement for the events table and binds an event's five fields to its
 * placeholders in column order, writing SQL NULL for null text.
 */
package event.batch;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.events.db.EventDbo;

public final class EventInsertionAdapter extends EntityInsertionAdapter<EventDbo> {
    @Override // androidx.room.EntityInsertionAdapter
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
        // Stored as 1 or 0 because the column is read back as an int, where any non-zero value
        // means immediate.
        statement.bindLong(5, event.isImmediate() ? 1L : 0L);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, and OR ABORT makes a constraint conflict fail
        // the statement with an exception.
        return "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    public EventInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
