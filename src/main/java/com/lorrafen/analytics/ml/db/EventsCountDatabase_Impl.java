/*
 * Room's generated subclass of the event-count database: createOpenHelper builds a RoomOpenHelper
 * whose delegate creates or drops the events_count table and records the identity hash, and the
 * invalidation tracker, clearAllTables and the lazily made dao all work through that helper's
 * database.
 */
package com.lorrafen.analytics.ml.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.events.dao.EventsCountDao;
import app.events.dao.EventsCountDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room generates for {@link EventsCountDatabase} (Room.databaseBuilder looks it up by this
 * name): the schema of the events_count table and the dao.
 */
public final class EventsCountDatabase_Impl extends EventsCountDatabase {
    /**
     * RoomOpenHelper compares this with the hash stored in room_master_table on open and refuses a
     * database whose stored hash differs.
     */
    private static final String IDENTITY_HASH = "5c0e2a9b7d41f3e8a6b2c9d0e1f4a7b3";

    /**
     * Volatile so the double-checked creation in getDao publishes a fully built dao to other
     * threads.
     */
    private volatile EventsCountDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // name is the primary key, so each event name has exactly one counter row; both
                // columns are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `events_count`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is passed as both identity and legacy hash, so both checks accept only
        // this schema.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only events_count; the two empty maps mean there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "events_count");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed in the builder.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Rows are deleted but the table is kept, so the schema and identity hash stay; the
            // transaction makes the delete all-or-nothing.
            db.execSQL("DELETE FROM `events_count`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(EventsCountDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public EventsCountDao getDao() {
        // The first check avoids locking once the dao exists; the second, under the lock, stops
        // two threads from both creating one.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new EventsCountDao_Impl(this);
                }
            }
        }
        return dao;
    }
}
