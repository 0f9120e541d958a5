/*
 * A single-table Room database of EventCountDbo rows at schema version 1, whose abstract dao is
 * supplied by the generated subclass.
 */
package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.events.dao.EventsCountDao
import event.count.EventCountDbo

/**
 * The event counters that the ML params read (easy_analytics_events_count.db).
 */
@Database(entities = [EventCountDbo::class], version = 1, exportSchema = false)
internal abstract class EventsCountDatabase : RoomDatabase() {
    abstract val dao: EventsCountDao
}
