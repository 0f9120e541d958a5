/*
 * Reads and writes string values for a preference property.
 */
package settings

import android.content.SharedPreferences
import preference.SharedPreferenceAdapter

/**
 * Adapter of plain string settings.
 */
object ConsentMap : SharedPreferenceAdapter<String> {
    /**
     * Falls back to default when the key is missing or getString returns null.
     */
    override fun getValue(key: String, default: String, preferences: SharedPreferences): String =
        preferences.getString(key, default) ?: default

    override fun putValue(key: String, value: String, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}
