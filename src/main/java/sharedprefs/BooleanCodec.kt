/*
 * Maps a nullable Boolean onto one preference key, where null means the key is absent.
 */
package sharedprefs

import android.content.SharedPreferences

internal object BooleanCodec : PreferenceCodec<Boolean> {

    /**
     * The contains check lets an absent key yield the nullable default, since getBoolean itself
     * needs a non-null fallback.
     */
    override fun read(key: String, defaultValue: Boolean?, preferences: SharedPreferences)
            = if (preferences.contains(key)) preferences.getBoolean(key, false) else defaultValue

    override fun write(key: String, value: Boolean?, editor: SharedPreferences.Editor) {
        when (value) {
            null -> editor.remove(key)
            else -> editor.putBoolean(key, value)
        }
    }
}
