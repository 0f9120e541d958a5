/*
 * Declares a single-method callback that is handed a k_2 value.
 */
package renlelia

import com.google.gson.k_2

internal interface JsonCallback {
    fun accept(json: k_2)
}
