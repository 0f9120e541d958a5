/*
 * Creates PreferenceProperty objects over one SharedPreferences, handing each the matching getter
 * and putter as lambdas and the same keyChanges stream. keyChanges is shared: the first subscriber
 * registers a single change listener and later subscribers join it. When the last one disposes,
 * the listener is unregistered. Each property's asObservable then filters that stream for its own
 * key.
 */
package preferences

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * Hands out [PreferenceProperty]s of one SharedPreferences file, all fed by one change listener.
 */
class StorageProvider(val preferences: SharedPreferences) {

    /** Keys changed in the file, while anyone listens. */
    val keyChanges: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) emitter.onNext(key)
        }
        // Set before registering, so disposal always removes the listener; the closure also keeps
        // the listener reachable while the subscription lives. A null key is dropped above.
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }.share()

    fun getBoolean(key: String, defaultValue: Boolean = false): PreferenceProperty<Boolean> =
        PreferenceProperty(preferences, key, defaultValue, { p, k, d -> p.getBoolean(k, d) }, { e, k, v -> e.putBoolean(k, v) }, keyChanges)

    fun getInt(key: String, defaultValue: Int = 0): PreferenceProperty<Int> =
        PreferenceProperty(preferences, key, defaultValue, { p, k, d -> p.getInt(k, d) }, { e, k, v -> e.putInt(k, v) }, keyChanges)

    fun getLong(key: String, defaultValue: Long = 0L): PreferenceProperty<Long> =
        PreferenceProperty(preferences, key, defaultValue, { p, k, d -> p.getLong(k, d) }, { e, k, v -> e.putLong(k, v) }, keyChanges)

    /**
     * The fallback to d keeps the result a non-null Kotlin String should the platform getter
     * return null.
     */
    fun getString(key: String, defaultValue: String = ""): PreferenceProperty<String> =
        PreferenceProperty(preferences, key, defaultValue, { p, k, d -> p.getString(k, d) ?: d }, { e, k, v -> e.putString(k, v) }, keyChanges)

    /* The same properties under the names the consent stores ask for them by. */
    val prefs: SharedPreferences get() = preferences

    fun intPreference(key: String, defaultValue: Int = 0) = getInt(key, defaultValue)

    fun stringPreference(key: String, defaultValue: String = "") = getString(key, defaultValue)

    fun <T> objectPreference(key: String, defaultValue: T, serializer: PreferenceStore.PreferenceSerializer<T>) =
        getObject(key, defaultValue, serializer)

    /**
     * Objects are stored as strings: a missing string gives the default, and an exception from
     * deserialize propagates out of get().
     */
    fun <T> getObject(
        key: String,
        defaultValue: T,
        serializer: PreferenceStore.PreferenceSerializer<T>,
    ): PreferenceProperty<T> =
        PreferenceProperty(
            preferences, key, defaultValue,
            { p, k, d -> p.getString(k, null)?.let(serializer::deserialize) ?: d },
            { e, k, v -> e.putString(k, serializer.serialize(v)) },
            keyChanges
        )
}
