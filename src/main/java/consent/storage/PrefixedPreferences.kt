package consent.storage

import bl.c_2
import bl.g
import settings.storage.PreferenceProperty
import settings.storage.StorageProvider

/**
 * Namespaces keys so several stores can share one StorageProvider without collisions.
 */
internal class PrefixedPreferences(
    private val prefix: String,
    private val preferences: StorageProvider,
) {

    fun intPreference(
        defaultValue: Int,
        key: String
    ): PreferenceProperty<Int> {
        val prefixedKey = buildKey(key)
        val rxPreferences = preferences.rxPreferences
        return PreferenceProperty(
            g(rxPreferences.a, prefixedKey, defaultValue, c_2.a, rxPreferences.b)
        )
    }

    /**
     * For prefix "lat" and key "state" this gives "lat_state".
     */
    private fun buildKey(key: String): String {
        return "${prefix}_$key"
    }
}
