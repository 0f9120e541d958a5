package settings

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import preference.SharedPreferenceAdapter

/**
 * A value under [key] of [preferences], read and written through [adapter]; [default] when absent.
 */
class SharedPreferenceProperty<T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: T,
    private val adapter: SharedPreferenceAdapter<T>,
    val dispatcher: CoroutineDispatcher
) {
    fun get(): T = adapter.getValue(key, default, preferences)

    fun set(value: T) {
        preferences.edit().also { adapter.putValue(key, value, it) }.apply()
    }
}
