/*
 * Base for a single stored key; subclasses supply the store, key, value and change stream, and
 * asFlow turns that stream into current values.
 */
package sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal abstract class Preference<T : Any?> : PreferenceType<T?> {

    fun asFlow(): Flow<T?> {
        val keys = keysChanged
        val filtered = KeyFilteredFlow(keys, this)
        // The null seed is added after filtering, so each collector first gets the current value
        // before any change arrives.
        val initial = filtered.onStart { emit(null) }
        return ValueMappedFlow(initial, this)
    }

    abstract val key: String
    abstract val preferences: SharedPreferences
    abstract val value: T?

    abstract val keysChanged: Flow<String?>

    val isStored get() = preferences.contains(key)

}
