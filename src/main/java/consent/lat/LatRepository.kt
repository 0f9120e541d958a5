/*
 * Exposes the isLatEnabled flag as a Boolean preference property, stored under a key built by
 * PrefixedPreferences.buildKey.
 */
package consent.lat

import consent.storage.PrefixedPreferences
import preferences.PreferenceProperty

internal class LatRepository(
    private val preferences: PrefixedPreferences
) {

    fun observeLatEnabled(): PreferenceProperty<Boolean> =
        preferences.preferences.getBoolean(getLatEnabledKey())

    private fun getLatEnabledKey(): String =
        preferences.buildKey("isLatEnabled")
}
