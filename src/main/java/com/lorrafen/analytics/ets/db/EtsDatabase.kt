/*
 * Room database holding one entity table and the DAO that reaches it; no schema file is exported.
 */
package com.lorrafen.analytics.ets.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.events.db.EventDbo
import event.batch.EventDao

/**
 * The ETS event batch: events wait here until the batch is sent to the event server.
 */
@Database(entities = [EventDbo::class], version = 3, exportSchema = false)
internal abstract class EtsDatabase : RoomDatabase() {
    /**
     * Room supplies the body; callers get the DAO from here.
     */
    abstract fun eventDao(): EventDao
}
