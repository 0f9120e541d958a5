/*
 * Writes values into a shared Bundle and returns builder() after each put, so calls can be
 * chained.
 */
package ads.event

import android.os.Bundle

abstract class BundleBuilder<out T : Any>(val bundle: Bundle) : Builder<T> {

    fun putInt(value: Int, key: String): T {
        bundle.putInt(key, value)
        return builder()
    }

    /**
     * A null value is stored as the text null, because toString is applied before the put.
     */
    fun putString(value: Any?, key: String): T {
        bundle.putString(key, value.toString())
        return builder()
    }

    fun putAll(params: Map<String, Any>) {
        params.forEach { (key, value) ->
            putString(value, key)
        }
    }

}
