package app.migration

import android.content.SharedPreferences
import ly.a_2

class LegacyDatabaseCleaner(
    val preferences: SharedPreferences,
    val contextHolder: AppContextHolder
) : a_2 {

    // Deletes the analytics database of stored versions up to 1; without a stored version an existing database counts as version 1.
    override fun run() {
        val appContext = contextHolder.context
        // With no stored version, a missing database file means nothing to clean, so the method
        // returns before any version check.
        val version = if (preferences.contains("KEY_VERSION_CODE")) {
            preferences.getInt("KEY_VERSION_CODE", 0)
        } else {
            val dbFile = appContext.getDatabasePath("easy_analytics_aws.db")
            if (dbFile.exists()) 1 else return
        }

        // Version 4 exits early; any other version above 1 keeps the database.
        if (version == 4) return

        if (version <= 1) {
            appContext.deleteDatabase("easy_analytics_aws.db")
        }
    }
}
