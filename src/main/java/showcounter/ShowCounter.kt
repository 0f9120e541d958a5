/*
 * Counts how often the update flow was shown, persisted in preferences.
 */
package showcounter

import android.content.Context
import androidx.core.content.edit
import app.storage2.getPreferences

/**
 * How many times the update flow was shown, kept in the app-update settings file ("update_showed").
 */
internal class ShowCounter(context: Context) {
    private val prefs = context.getPreferences("com.lorrafen.appupdate.APP_UPDATE_SETTINGS")

    /**
     * Defaults to 0; the setter's edit uses apply, so it returns before the disk write.
     */
    var count: Int
        get() = prefs.getInt("update_showed", 0)
        set(value) = prefs.edit { putInt("update_showed", value) }

    fun increment() {
        count += 1
    }
}
