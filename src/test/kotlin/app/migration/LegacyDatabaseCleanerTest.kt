/*
 * Runs the cleaner once for each stored version: none, 1, 3 and 4. Each run first resets the
 * preferences and recreates the legacy database. The result is a list of whether the database file
 * still exists after each run.
 */
package app.migration

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The old analytics database goes only for installs that stored version 1 or none at all. */
@RunWith(RobolectricTestRunner::class)
class LegacyDatabaseCleanerTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    private fun legacyDbLeftAfter(version: Int?): Boolean {
        val prefs = app.getSharedPreferences("legacy", 0)
        // clear() removes the version left by the previous case; a null version stores no key at
        // all, which is the "none" case.
        prefs.edit().clear().apply { version?.let { putInt("KEY_VERSION_CODE", it) } }.commit()
        // The database is created again every time, so a deletion in one case cannot make the next
        // case look deleted.
        app.openOrCreateDatabase("easy_analytics_aws.db", 0, null).close()
        LegacyDatabaseCleaner(prefs, AppContextHolder(app)).run()
        return app.getDatabasePath("easy_analytics_aws.db").exists()
    }

    @Test
    fun legacyDatabaseIsDeletedForVersionOneOrNoneAndKeptOtherwise() {
        assertEquals(
            listOf(false, false, true, true),
            listOf(null, 1, 3, 4).map(::legacyDbLeftAfter)
        )
    }
}
