/*
 * Stores a string preference exactly as given, with no parsing or encoding on either side.
 */
package app.config

import android.content.SharedPreferences
import sharedprefs.PreferenceCodec

/**
 * Reads and writes the saved cross-promo config as the JSON text the server sent; the
 * cross-promo module parses it.
 */
internal class XCfgDtoSerializer : PreferenceCodec<String> {
    override fun read(key: String, defaultValue: String?, preferences: SharedPreferences): String? =
        preferences.getString(key, defaultValue)?.takeIf { it.isNotEmpty() }

    override fun write(key: String, value: String?, editor: SharedPreferences.Editor) {
        // A null value removes the key.
        editor.putString(key, value)
    }
}
