/*
 * Reads and writes rows of the events table in a Room database, using the statement and adapter
 * objects built in the constructor. Each write first checks that it is not inside a suspending
 * transaction and then opens a transaction. It marks the transaction successful only after the
 * statement runs and ends it in a finally block, so an exception leaves it unmarked and its
 * changes are rolled back. Shared statements and pooled queries are acquired per call and released
 * in finally blocks so later calls can reuse them. Reads map cursor rows to EventDbo objects by
 * column name.
 */
package event.batch;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.events.db.EventDbo;

import com.lorrafen.analytics.ets.db.EtsDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import sql.DeleteAllStatement;
import sql.TruncateStatement;

public final class EtsDaoImpl implements EventDao {
    /**
     * Shared by every adapter and statement below, so all of them run against the same database
     * and its transactions.
     */
    public final EtsDatabase_Impl database;
    public final EventDeletionAdapter deletionAdapter;
    public final DeleteOlderEventsStatement deleteOlderStatement;
    public final EventInsertionAdapter insertionAdapter;
    public final TruncateStatement truncateStatement;
    public final EventUpdateAdapter updateAdapter;
    public final DeleteAllStatement deleteAllStatement;

    public EtsDaoImpl(EtsDatabase_Impl etsDatabase_Impl) {
        this.database = etsDatabase_Impl;
        this.insertionAdapter = new EventInsertionAdapter(etsDatabase_Impl);
        this.deletionAdapter = new EventDeletionAdapter(etsDatabase_Impl);
        this.updateAdapter = new EventUpdateAdapter(etsDatabase_Impl);
        this.truncateStatement = new TruncateStatement(etsDatabase_Impl, 1);
        this.deleteAllStatement = new DeleteAllStatement(etsDatabase_Impl, 1);
        this.deleteOlderStatement = new DeleteOlderEventsStatement(etsDatabase_Impl);
    }

    @Override
    public final void delete(EventDbo eventDbo) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Deletes by id only; an event with no matching row changes nothing and raises no
            // error.
            this.deletionAdapter.handle(eventDbo);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int deleteEventsBefore(long time) {
        this.database.assertNotSuspendingTransaction();
        DeleteOlderEventsStatement deleteOlderStatement = this.deleteOlderStatement;
        // The acquired statement can be a reused shared instance, so the cutoff is bound fresh on
        // every call and the statement is released in the finally block.
        SupportSQLiteStatement acquire = deleteOlderStatement.acquire();
        acquire.bindLong(1, time);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Returns the number of rows removed. With stored times 100, 200 and 300 and a cutoff
            // of 250, two rows go and 2 is returned, while an event timed exactly at the cutoff is
            // kept.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            deleteOlderStatement.release(acquire);
        }
    }

    @Override
    public final void deleteEvents(List<EventDbo> list) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // All deletions share one transaction, so a failure partway leaves none of the list's
            // rows removed.
            this.deletionAdapter.handleMultiple(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void resetImmediateEvents() {
        this.database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // The row count this reports is discarded, so callers learn of a failure only through
            // an exception.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    @Override
    public final long countNonImmediateEvents() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events WHERE immediate_event = 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // COUNT(*) yields one row, so the 0 fallback applies only if the cursor has no first
            // row.
            return query.moveToFirst() ? query.getLong(0) : 0L;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final List<EventDbo> getBatch(int i) {
        // With no ORDER BY, the query does not fix which non-immediate rows make up the batch. A
        // limit of 0 returns an empty list, and a negative limit lifts the cap in SQLite.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE immediate_event = 0 LIMIT ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column positions are looked up by name once and throw if a column is missing, so the
            // loop below does not depend on the table's column order.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "payload_text");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "immediate_event");
            ArrayList<EventDbo> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Constructor arguments run name, payload, id, immediate flag, time, which differs
                // from the column order. SQL NULL text becomes Java null, and any non-zero
                // immediate_event reads as true.
                arrayList.add(new EventDbo(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow), query.getInt(columnIndexOrThrow5) != 0, query.getLong(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final EventDbo getEventById(long id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE id = ?", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "payload_text");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "immediate_event");
            EventDbo eventDbo = null;
            // Only the first row is read; if no event has this id, the method returns null.
            if (query.moveToFirst()) {
                eventDbo = new EventDbo(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow), query.getInt(columnIndexOrThrow5) != 0, query.getLong(columnIndexOrThrow2));
            }
            return eventDbo;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final long insert(EventDbo eventDbo) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Returns the row id reported for the new row instead of reading the id back from
            // eventDbo.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(eventDbo);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void update(EventDbo eventDbo) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Rows are matched by the event's current id; if none matches, nothing changes and the
            // affected count is discarded.
            this.updateAdapter.handle(eventDbo);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void clearEvents() {
        this.database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.truncateStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Runs the truncate statement's update inside its own transaction, and its row count
            // is discarded.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }
}
