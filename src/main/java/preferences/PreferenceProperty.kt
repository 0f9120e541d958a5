/*
 * Gives one key of a SharedPreferences file a typed get and set by taking the type-specific read
 * and write as lambdas, so a single class serves every type. Writes go through an editor's apply,
 * which saves asynchronously.
 */
package preferences

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * The [PreferenceStore] over a SharedPreferences file; [keyChanges] carries the keys changed in it.
 */
class PreferenceProperty<T>(
    private val preferences: SharedPreferences,
    override val key: String,
    override val defaultValue: T,
    private val read: (SharedPreferences, String, T) -> T,
    private val write: (SharedPreferences.Editor, String, T) -> Unit,
    private val keyChanges: Observable<String>,
) : PreferenceStore<T> {

    override fun get(): T = if (preferences.contains(key)) read(preferences, key, defaultValue) else defaultValue

    override fun set(value: T) {
        preferences.edit().also { write(it, key, value) }.apply()
    }

    override fun isSet(): Boolean = preferences.contains(key)

    override fun delete() {
        preferences.edit().remove(key).apply()
    }

    /**
     * startWith(key) makes the first emission the current value; each later one re-reads through
     * get(), so deleting the key emits defaultValue.
     */
    override fun asObservable(): Observable<T> =
        keyChanges.filter { it == key }.startWith(key).map { get() }
}
