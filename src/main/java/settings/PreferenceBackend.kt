/*
 * Pairs a preferences file with the IO dispatcher for its writes.
 */
package settings

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The preferences file of a module's settings, with the dispatcher its writes may run on.
 */
class PreferenceBackend(val sharedPreferences: SharedPreferences) {
    /**
     * Fixed to Dispatchers.IO; callers cannot choose another.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
