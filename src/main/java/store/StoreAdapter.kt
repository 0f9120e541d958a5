/*
 * Opens the battery preferences file privately; repeated calls return the same process-wide
 * instance.
 */
package store

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the battery module's preferences file.
 */
internal object StoreAdapter {
    fun createStorage(context: Context): SharedPreferences =
        context.getSharedPreferences("com.lorrafen.battery", Context.MODE_PRIVATE)
}
