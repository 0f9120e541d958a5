/*
 * A preference with a fixed default, read and written through its codec.
 */
package sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow

internal class SimplePreference<T : Any?>(
    override val preferences: SharedPreferences,
    override val key: String,
    val defaultValue: T,
    private val codec: PreferenceCodec<T>,
    override val keysChanged: Flow<String?>
) : Preference<T>() {

    /**
     * The elvis catches a null from the codec, so an absent key yields defaultValue while a stored
     * value wins.
     */
    override val value: T?
        get() = codec.read(key, defaultValue, preferences) ?: defaultValue

    /** Writes like [WritablePreference.setValue]: the attribution manager marks its first session here. */
    fun setValue(value: T?) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        preferences.edit().apply {
            codec.write(key, value, this)
        }.apply()
    }
}
