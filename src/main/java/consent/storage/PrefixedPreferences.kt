/*
 * Wraps a StorageProvider so that int preferences are read under a prefixed key. With prefix "lat"
 * and key "seen", intPreference reads "lat_seen". The remaining members expose the same storage
 * and key building under other names.
 */
package consent.storage

import preferences.PreferenceProperty
import preferences.StorageProvider

class PrefixedPreferences(
    private val prefix: String,
    val preferences: StorageProvider,
) {

    fun intPreference(
        defaultValue: Int,
        key: String
    ): PreferenceProperty<Int> {
        val prefixedKey = buildKey(key)
        return preferences.getInt(prefixedKey, defaultValue)
    }

    /* The same members under the names the GDPR store calls them by. */
    val storage: StorageProvider get() = preferences

    fun prefixedKey(key: String): String = buildKey(key)

    /**
     * The default comes before the key here as well.
     */
    fun intPropertyOrDefault(defaultValue: Int, key: String): PreferenceProperty<Int> = intPreference(defaultValue, key)

    fun buildKey(key: String): String {
        return "${prefix}_$key"
    }
}
