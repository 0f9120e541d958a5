package app.eventconfig

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.storage2.getPreferences

/**
 * Stores the event info config.
 */
class EventInfoConfigStore(context: Context) {

    /**
     * All reads and writes go to the "com.lorrafen.analytics.SETTINGS" preferences file.
     */
    val preferences: SharedPreferences =
        context.getPreferences("com.lorrafen.analytics.SETTINGS")

    /**
     * Overwrites any previously stored config under the same key.
     */
    fun saveEventInfoConfig(value: String) =
        preferences.edit { putString(KEY_EVENT_INFO_CONFIG, value) }

    companion object {
        private const val KEY_EVENT_INFO_CONFIG = "event_info_config"
    }
}
