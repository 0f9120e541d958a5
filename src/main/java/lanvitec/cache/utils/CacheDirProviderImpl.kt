/*
 * Reads the context's cache directory on the IO dispatcher, so it can only be called from a
 * coroutine.
 */
package lanvitec.cache.utils

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheDirProviderImpl(private val context: Context) {

    suspend fun getCacheDir(): File = withContext(Dispatchers.IO) {
        context.cacheDir
    }
}
