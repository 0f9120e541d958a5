package sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope

class PreferenceFactory(preferences: SharedPreferences, scope: CoroutineScope) {

    private val store = PreferenceChangeSource(preferences, scope)

    /**
     * Every preference built here shares the single change source, so only one listener is
     * registered.
     */
    fun preference(key: String, default: String) : PreferenceType<String?> =
        SimplePreference(
            store.preferences,
            key,
            default,
            StringCodec,
            store.changesFlow
        )
}
