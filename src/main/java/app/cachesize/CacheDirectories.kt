/*
 * Names the app's internal and external storage directories whose sizes the cache tracker sums and
 * snapshots.
 */
package app.cachesize

import android.content.Context
import java.io.File

class CacheDirectories(
    val context: Context,
) {
    fun listCacheDirs(): MutableMap<String, File> = mutableMapOf<String, File>().apply {
        put("cacheDir", context.cacheDir)
        put("codeCacheDir", context.codeCacheDir)
        put("filesDir", context.filesDir)
        // Each external volume gets its own indexed key, such as externalCacheDir_0 and
        // externalCacheDir_1.
        putAll(context.externalCacheDirs.mapIndexed { index, dir -> "externalCacheDir_$index" to dir })
        putAll(context.getExternalFilesDirs(null).mapIndexed { index, dir -> "externalFilesDir_$index" to dir })
    }
}
