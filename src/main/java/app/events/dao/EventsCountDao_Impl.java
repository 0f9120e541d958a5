/*
 * Implements EventsCountDao on a RoomDatabase. Each write compiles its SQL, binds its arguments
 * and runs in its own transaction, which commits only if the statement returns normally.
 * findByNames builds an IN list sized to the set and maps the cursor rows into EventCountDbo
 * objects.
 */
package app.events.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import event.count.EventCountDbo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * What Room generates for {@link EventsCountDao}: each call is one statement in its own
 * transaction.
 */
public final class EventsCountDao_Impl implements EventsCountDao {
    private final RoomDatabase database;

    public EventsCountDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Shared by incrementCount and clearAll. A null arg leaves the statement unbound, which
     * clearAll needs because its SQL has no placeholder.
     */
    private int update(String sql, String arg) {
        // Room rejects this blocking call while a suspending transaction is open on the database.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        if (arg != null) statement.bindString(1, arg);
        database.beginTransaction();
        try {
            int changed = statement.executeUpdateDelete();
            // Skipped when executeUpdateDelete throws, so endTransaction then rolls back.
            database.setTransactionSuccessful();
            // The affected row count: 1 when the name's row exists, 0 when it does not.
            return changed;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(EventCountDbo entity) {
        database.assertNotSuspendingTransaction();
        // On a constraint conflict the insert throws, and the transaction ends without a commit.
        SupportSQLiteStatement statement = database.compileStatement("INSERT OR ABORT INTO `events_count` (`name`,`event_count`) VALUES (?,?)");
        statement.bindString(1, entity.getName());
        statement.bindLong(2, entity.getEventCount());
        database.beginTransaction();
        try {
            statement.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int incrementCount(String name) {
        return update("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?", name);
    }

    @Override
    public List<EventCountDbo> findByNames(Set<String> names) {
        StringBuilder sql = new StringBuilder("SELECT * FROM events_count WHERE name IN (");
        // Example: three names give "IN (?,?,?)", one placeholder per element.
        for (int i = 0; i < names.size(); i++) sql.append(i == 0 ? "?" : ",?");
        sql.append(")");
        // A pooled query sized to the argument count; it is returned to the pool in the finally
        // block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), names.size());
        int index = 1;
        // Binding is 1-based and follows the set's iteration order.
        for (String name : names) query.bindString(index++, name);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indices are looked up once by column name, and the lookup throws if a column is
            // missing.
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int countColumn = CursorUtil.getColumnIndexOrThrow(cursor, "event_count");
            List<EventCountDbo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // event_count is read as an int.
                result.add(new EventCountDbo(cursor.getString(nameColumn), cursor.getInt(countColumn)));
            }
            return result;
        } finally {
            cursor.close();
            // Closed and released even when mapping throws.
            query.release();
        }
    }

    @Override
    public void clearAll() {
        update("DELETE FROM events_count", null);
    }
}
