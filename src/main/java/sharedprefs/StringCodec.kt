/*
 * Reads and writes a String entry directly, since getString already accepts a nullable default.
 */
package sharedprefs

import android.content.SharedPreferences

internal object StringCodec : PreferenceCodec<String> {

    override fun read(key: String, defaultValue: String?, preferences: SharedPreferences) =
        preferences.getString(key, defaultValue)

    override fun write(key: String, value: String?, editor: SharedPreferences.Editor) {
        // A null value is allowed here; the store treats putting a null string as removing the
        // key.
        editor.putString(key, value)
    }
}
