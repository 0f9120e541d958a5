/*
 * Moves settings out of a legacy SharedPreferences XML file: a subclass names the file and copies
 * its values, and migrate() only logs when the file is absent. When present, values are copied
 * first and the file deleted afterwards, so a second call finds no file.
 */
package app.migration2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.logging2.Logger2
import java.io.File
import java.util.logging.Level

internal abstract class SettingsMigration(
    protected val context: Context,
    private val log: Logger2
) {
    protected abstract val prefsName: String
    protected abstract fun moveSettings(preferences: SharedPreferences)

    //region Migration API
    private val logPrefix: String = "[Migration]"

    @SuppressLint("SdCardPath")
    fun migrate() {
        val oldFile =
            File("/data/data/${context.packageName}/shared_prefs/$prefsName.xml")

        if (oldFile.exists()) {
            log.config { "$logPrefix Old settings file for $prefsName found: migrating" }
            // If moveSettings throws, delete is never reached and the old file remains for a later
            // attempt.
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .let { moveSettings(it) }
                .also { oldFile.delete() }
            log.log(Level.FINE) { "$logPrefix Migration of ${oldFile.absolutePath} complete" }
        } else {
            log.log(Level.FINE) { "$logPrefix Old settings file for $prefsName not found" }
        }
    }
    //endregion
}
