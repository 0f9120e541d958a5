/*
 * Subclass of EtsDatabase that tells Room how to build and open the file. createOpenHelper
 * supplies the schema callbacks and the open helper, createInvalidationTracker names the one
 * observed table, and eventDao hands out one lazily built DAO. The identity hash is written into
 * Room's master table when the file is created and compared again by RoomOpenHelper on every open.
 */
package com.lorrafen.analytics.ets.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import event.batch.EtsDaoImpl;
import event.batch.EventDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room generates for {@link EtsDatabase} (Room.databaseBuilder looks it up by this name): the
 * schema of the events table and the dao.
 */
public final class EtsDatabase_Impl extends EtsDatabase {
    /**
     * Compared with the hash stored in the file on open; a stored value that differs stops the
     * open.
     */
    private static final String IDENTITY_HASH = "b1f3a7f4d2b0c5e6a9d8e7f6c5b4a3d2";

    /**
     * Volatile, so the double-checked lazy init below publishes a fully built DAO to other
     * threads.
     */
    private volatile EventDao eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 3 must equal the @Database version; a file with an older version goes through
        // Room's migration path.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is assigned by SQLite through AUTOINCREMENT; immediate_event is an INTEGER
                // because SQLite has no boolean type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `payload_text` TEXT NOT NULL, `immediate_event` INTEGER NOT NULL)");
                // The master table keeps the identity hash so that the next open can compare it.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the only table; Room calls this when it rebuilds the file instead of
                // migrating it.
                db.execSQL("DROP TABLE IF EXISTS `events`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open connection and starts change tracking on it before any query
                // runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is passed as both the identity hash and the legacy hash, so only one value
        // is ever checked.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder's configuration; a null name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, and events is the one table that observers
        // can watch.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "events");
    }

    @Override
    public void clearAllTables() {
        // Refuses the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All rows are deleted inside one transaction, so either every row goes or, on
            // failure, none does.
            beginTransaction();
            db.execSQL("DELETE FROM `events`");
            setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls back when setTransactionSuccessful was never
            // reached.
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // The DAO needs no type converters.
        converters.put(EventDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared.
        return new HashSet<>();
    }

    @Override
    public EventDao eventDao() {
        // Double-checked: the unsynchronized read serves every later call, and the locked recheck
        // keeps two threads from each building a DAO.
        if (eventDao == null) {
            synchronized (this) {
                if (eventDao == null) {
                    eventDao = new EtsDaoImpl(this);
                }
            }
        }
        return eventDao;
    }
}
