/*
 * Room migration from schema 2 to 3 that adds one column to events.
 */
package db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 3 of the ETS event database marks the events that are sent at once (immediate_event);
 * the rows of version 2 become regular batched events.
 */
internal val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite accepts an added NOT NULL column only with a non-null default, and that default
        // fills every existing row.
        db.execSQL("ALTER TABLE events ADD COLUMN immediate_event INTEGER NOT NULL DEFAULT 0")
    }
}
