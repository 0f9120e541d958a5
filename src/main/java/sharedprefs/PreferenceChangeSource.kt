/*
 * Turns the store's change listener into one hot stream of changed keys, shared by every
 * preference built on it.
 */
package sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

internal class PreferenceChangeSource(
    val preferences: SharedPreferences,
    scope: CoroutineScope
) {

    /**
     * No replay is configured, so a new collector only sees changes made after it subscribes.
     */
    val changesFlow: SharedFlow<String?> = callbackFlow {

        val listener = PreferenceChangeListener(this)
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // This runs when the producer closes; with Eagerly sharing that happens only when the
        // scope is cancelled, so the listener stays registered until then.
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.shareIn(scope, SharingStarted.Eagerly)

}
