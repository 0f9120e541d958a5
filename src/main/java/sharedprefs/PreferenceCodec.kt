/*
 * Converts one value type to and from a preference entry, where null stands for an absent key.
 */
package sharedprefs

import android.content.SharedPreferences

internal interface PreferenceCodec<T : Any?> {
    fun read(key: String, defaultValue: T?, preferences: SharedPreferences): T?
    fun write(key: String, value: T?, editor: SharedPreferences.Editor)
}
