package keyvalue

import android.content.SharedPreferences

/**
 * The battery module's key-value storage (its own preferences file).
 */
internal class KeyValueStorageAdapter(val storage: SharedPreferences)
