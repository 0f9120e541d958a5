/*
 * Deletes a file or a whole directory tree on the IO dispatcher, returning any thrown exception as
 * a failed Result.
 */
package lanvitec.cache.utils

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun File.safeDelete(): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        if (exists()) {
            deleteRecursively()
        }
    }
}
