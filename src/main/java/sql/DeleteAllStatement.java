/*
 * Supplies Room a shared SQL statement selected by kind.
 */
package sql;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A shared statement over the events table; kind 1 moves every immediate event into the batch.
 */
public final class DeleteAllStatement extends SharedSQLiteStatement {
    private final int kind;

    public DeleteAllStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // Clears the immediate flag on flagged rows; no rows are deleted, and rows already cleared
        // are untouched.
        if (kind == 1) {
            return "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1";
        }
        // Any other kind throws once the query is requested, not at construction.
        throw new IllegalArgumentException("Unknown statement kind " + kind);
    }
}
