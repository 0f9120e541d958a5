/*
 * Persisted preference slots for a cached partner count and its cache key.
 */
package consent.agap

import preferences.PreferenceProperty

interface AgapSettings {
    val cachedCount: PreferenceProperty<Int>
    val cachedHash: PreferenceProperty<String>
}
