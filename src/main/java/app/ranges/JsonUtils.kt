/*
 * Returns a named member's string, or null if absent or not an n_2.
 */
package app.ranges

import com.google.gson.k_2
import com.google.gson.n_2

internal object JsonUtils {

    fun getJsonString(json: k_2, name: String): String? {
        return json.get(name)?.let {
            (it as? n_2)?.asString
        }
    }

}
