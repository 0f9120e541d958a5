/*
 * Exposes the boolean preference recording whether the initial check passed, stored under a key
 * built by the prefixed storage.
 */
package consent6

import consent.storage.PrefixedPreferences
import preferences.PreferenceProperty

class InitialCheckRepository(val storage: PrefixedPreferences) {
    val initialCheckPassed: PreferenceProperty<Boolean>
        get() = storage.preferences.getBoolean(storage.buildKey("isInitialCheckPassed"))
}
