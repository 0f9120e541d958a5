/*
 * Gives Room a reusable statement that deletes every event whose time is strictly below the bound
 * cutoff.
 */
package event.batch;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOlderEventsStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM events WHERE time < ?";
    }

    public DeleteOlderEventsStatement(RoomDatabase database) {
        super(database);
    }
}
