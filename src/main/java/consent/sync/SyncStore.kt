/*
 * One boolean kept in the prefixed preferences. Both accessors return the same property, so the
 * migration and the sync manager share one flag.
 */
package consent.sync

import consent.storage.PrefixedPreferences
import preferences.PreferenceProperty

/**
 * The consent sync's store (prefix "sync"): whether the consent decisions still have to reach the
 * sync server. The legacy migration sets it ([preference]); the sync manager reads and clears it
 * ([syncRequired]), and sets it again when a send fails.
 */
class SyncStore(private val prefs: PrefixedPreferences) {

    /**
     * The key goes through buildKey, so the flag is stored under the store's prefix rather than
     * the bare name.
     */
    fun syncRequired(): PreferenceProperty<Boolean> = prefs.preferences.getBoolean(prefs.buildKey("syncRequired"))

    /** The same flag under the name the legacy migration uses. */
    fun preference(): PreferenceProperty<Boolean> = syncRequired()
}
