/*
 * Maps a nullable Int onto one key: reads fall back to the default when the key is absent, and
 * null writes remove it.
 */
package sharedprefs

import android.content.SharedPreferences

internal object IntCodec : PreferenceCodec<Int> {

    override fun read(key: String, defaultValue: Int?, preferences: SharedPreferences)
            = if (preferences.contains(key)) preferences.getInt(key, 0) else defaultValue

    override fun write(key: String, value: Int?, editor: SharedPreferences.Editor) {
        when (value) {
            null -> editor.remove(key)
            else -> editor.putInt(key, value)
        }
    }
}
