/*
 * Opens the identification preference file and exposes the stored EUID string as a preference
 * property, with reads and writes going through a backend that supplies both the preferences and
 * an IO dispatcher.
 */
package app.identity

import android.content.Context
import android.content.SharedPreferences
import app.storage2.getPreferences
import preference.PreferenceProperty
import settings.ConsentMap
import settings.PreferenceBackend
import settings.SharedPreferenceProperty

internal class IdentitySettings(context: Context) {

    private val preferences: SharedPreferences =
        context.getPreferences(PREFERENCES_LABEL)
    /**
     * The property takes its preferences and dispatcher from this backend rather than from the
     * preferences field directly.
     */
    private val backend: PreferenceBackend =
        PreferenceBackend(preferences)

    /**
     * User id stored under the "EUID" key.
     */
    val euid: PreferenceProperty<String> = SharedPreferenceProperty(
        backend.sharedPreferences,
        "EUID",
        "",
        ConsentMap,
        backend.ioDispatcher
    ).run(::PreferenceProperty)

    companion object {
        private const val PREFERENCES_LABEL =
            "com.lorrafen.identification.IDENTIFICATION_SETTINGS"
    }
}
