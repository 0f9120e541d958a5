/*
 * Supplies Room a shared SQL statement, selected by kind, that deletes rows.
 */
package sql;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A shared statement that empties a table; kind 1 is the events table.
 */
public final class TruncateStatement extends SharedSQLiteStatement {
    private final int kind;

    public TruncateStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        if (kind == 1) {
            // There is no WHERE clause, so every row goes while the table itself remains.
            return "DELETE FROM events";
        }
        // Any other kind throws once the query is requested, not at construction.
        throw new IllegalArgumentException("Unknown statement kind " + kind);
    }
}
