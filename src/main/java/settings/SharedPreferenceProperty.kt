/*
 * Wraps one preference key as a typed property: get reads through the adapter, set stages a write,
 * and asObservable turns change notifications into fresh reads. All observers share one change
 * listener, registered when the first subscribes and removed when the last disposes.
 */
package settings

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineDispatcher
import preference.SharedPreferenceAdapter

/**
 * A value under [key] of [preferences], read and written through [adapter]; [default] when absent.
 */
class SharedPreferenceProperty<T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: T,
    private val adapter: SharedPreferenceAdapter<T>,
    val dispatcher: CoroutineDispatcher
) {
    /**
     * The changes of [key] while anyone listens. The listener is held here, through the shared
     * subscription, as SharedPreferences keeps its listeners only weakly.
     */
    private val changes: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) emitter.onNext(key)
        }
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }.share()

    /**
     * Reads on every call; the adapter supplies default for a missing key.
     */
    fun get(): T = adapter.getValue(key, default, preferences)

    fun set(value: T) {
        // apply() writes to disk in the background, while get() sees the new value at once from
        // memory.
        preferences.edit().also { adapter.putValue(key, value, it) }.apply()
    }

    /** The value on subscribe, then after each change of [key]. */
    fun asObservable(): Observable<T> = changes.startWithItem(key).map { get() }
}
