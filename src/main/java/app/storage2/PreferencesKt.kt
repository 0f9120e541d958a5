/*
 * Opens a named SharedPreferences file in private mode for this context.
 */
package app.storage2

import android.content.Context
import android.content.SharedPreferences

fun Context.getPreferences(name: String): SharedPreferences {
    return getSharedPreferences(name, Context.MODE_PRIVATE)
}
