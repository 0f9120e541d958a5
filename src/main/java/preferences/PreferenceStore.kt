/*
 * The contract PreferenceProperty fulfils for a single key, plus the string serializer pair that
 * StorageProvider.getObject uses for values of any type.
 */
package preferences

import io.reactivex.Observable

/**
 * One typed value kept in SharedPreferences under one key: read and written on each call, its
 * changes as a stream. The consent stores keep all their state this way.
 */
interface PreferenceStore<T> {
    val key: String
    val defaultValue: T

    /** The stored value, or [defaultValue] when the key is absent. */
    fun get(): T

    fun set(value: T)

    /**
     * True whenever the key is stored, even when the stored value equals defaultValue.
     */
    fun isSet(): Boolean

    fun delete()

    /** Emits the current value on subscribe, then the value after each change of the key. */
    fun asObservable(): Observable<T>

    /** Turns a value into the string that is stored, and back. */
    interface PreferenceSerializer<T> {
        fun deserialize(serialized: String): T
        fun serialize(value: T): String
    }
}
