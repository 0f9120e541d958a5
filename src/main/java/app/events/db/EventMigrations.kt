/*
 * Room migration from schema version 1 to 2 that rebuilds the events table. It creates a
 * replacement table with the column set below and copies every row across, keeping ids. It then
 * drops the original and renames the copy into place.
 */
package app.events.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object EventMigrations {
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        // The steps must run in this order: the copy needs both tables to exist, and the rename
        // can only take the name once the drop has freed it.
        override fun migrate(db: SupportSQLiteDatabase) {

            // create new temp table
            db.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `events_new` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `time` INTEGER NOT NULL, 
                        `name` TEXT NOT NULL, 
                        `payload_text` TEXT NOT NULL, 
                        `immediate_event` INTEGER NOT NULL
                    )
                """.trimIndent()
            )

            // copy events to temp table
            db.execSQL(
                """
                    INSERT INTO `events_new` (`id`, `time`, `name`, `payload_text`, `immediate_event`) 
                        SELECT `id`, `time`, `name`, `payload_text`, `immediate_event` FROM `events`
                """.trimIndent()
            )

            // delete old table
            db.execSQL("DROP TABLE `events`")

            // rename new table to old name of old table
            db.execSQL("ALTER TABLE `events_new` RENAME TO `events`")
        }

    }
}
