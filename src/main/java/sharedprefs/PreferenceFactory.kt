/*
 * Builds preferences and read-only properties over one store, all sharing a single change source
 * created with the factory.
 */
package sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty

class PreferenceFactory(preferences: SharedPreferences, scope: CoroutineScope) {

    private val store = PreferenceChangeSource(preferences, scope)

    /**
     * The returned preference listens on the shared change stream instead of registering its own
     * listener.
     */
    internal fun preference(key: String, default: String) : Preference<String> =
        SimplePreference(
            store.preferences,
            key,
            default,
            StringCodec,
            store.changesFlow
        )

    /** A read-only property over one stored key, read through [codec] on each access. */
    internal fun <T> field(key: String, codec: PreferenceCodec<T>) =
        ReadOnlyProperty<Any?, T?> { _, _ -> codec.read(key, null, store.preferences) }

    /**
     * A string field; a missing key reads as null, because field passes no default to the codec.
     */
    internal fun field(key: String) = field(key, StringCodec)
}
