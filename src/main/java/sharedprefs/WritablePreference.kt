/*
 * A preference with no default: an absent key reads as null, and writes go through the codec.
 */
package sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow

internal class WritablePreference<T : Any?>(
    override val preferences: SharedPreferences,
    override val key: String,
    private val codec: PreferenceCodec<T>,
    override val keysChanged: Flow<String?>
) : Preference<T>() {

    override val value: T?
        get() = codec.read(key, null, preferences)

    fun setValue(value: T?) {
        // With the numeric and boolean codecs a null value removes the key; apply commits memory
        // first and disk later.
        preferences.edit().apply {
            codec.write(key, value, this)
        }.apply()
    }
}
