/*
 * A thin pass-through: each call goes straight to the SharedPreferenceProperty, so modules see
 * only these three calls and never that class.
 */
package preference

import io.reactivex.rxjava3.core.Observable
import settings.SharedPreferenceProperty

/**
 * One stored setting as the modules see it: read with [get], write with [set], follow with
 * [asObservable].
 */
class PreferenceProperty<T : Any>(private val source: SharedPreferenceProperty<T>) {
    fun get(): T = source.get()
    fun set(value: T) = source.set(value)
    fun asObservable(): Observable<T> = source.asObservable()
}
