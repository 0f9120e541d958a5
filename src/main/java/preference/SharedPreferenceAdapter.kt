/*
 * Writes go through an editor the caller supplies, so several puts can share one commit or apply.
 */
package preference

import android.content.SharedPreferences

/**
 * Reads and writes one value type in SharedPreferences under a key.
 */
interface SharedPreferenceAdapter<T : Any> {
    fun getValue(key: String, default: T, preferences: SharedPreferences): T
    fun putValue(key: String, value: T, editor: SharedPreferences.Editor)
}
