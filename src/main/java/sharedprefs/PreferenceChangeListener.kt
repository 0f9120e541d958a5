/*
 * Forwards changed preference keys into a producer's channel.
 */
package sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

/**
 * Passes each changed key of the preferences into the change source's flow.
 */
internal class PreferenceChangeListener(
    private val scope: ProducerScope<String?>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // trySend never suspends, so a key is dropped if the channel is full or closed.
        scope.trySend(key)
    }
}
