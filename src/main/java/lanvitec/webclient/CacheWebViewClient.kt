/*
 * Two-level cache behind the web client. A URL's bytes come from an in-memory map, else from a
 * disk file listed by PlayableCacheData, else null for network loading. The companion builds full
 * or byte-range WebResourceResponses, with a MIME type chosen by URL suffix.
 */
package lanvitec.webclient

import android.webkit.WebResourceResponse
import lanvitec.module.LanviTecModule
import kotlinx.coroutines.runBlocking
import playable.PlayableWebViewListener as PicassoProvider
import playable.cache.PlayableCacheData
import java.util.logging.Level

internal class CacheWebViewClient(
    state: PicassoProvider,
    private val diskCache: PlayableCacheData
) :
    BaseWebViewClient(state) {

    /**
     * Keyed by full URL and filled on the first disk read; the code here never removes entries.
     */
    private val memoryCache: MutableMap<String, ByteArray> = mutableMapOf()

    /**
     * runBlocking blocks the calling thread until the disk lookup ends. Bytes read from disk are
     * saved in memory, so the next call for the same URL skips the disk.
     */
    fun getData(url: String): ByteArray? {
        return when {
            memoryCache.containsKey(url) -> {
                LanviTecModule.log(Level.CONFIG) { "[Show][CacheWebClient] Get data from in memory cache: $url" }
                memoryCache[url]
            }
            else -> {
                runBlocking {
                    val file = diskCache.resources[url]
                    // A listed file that no longer exists counts as a miss and returns null.
                    if (file != null && file.exists()) {
                        LanviTecModule.log(Level.CONFIG) { "[Show][CacheWebClient] Get data from disk cache: $url" }
                        file.readBytes().apply {
                            memoryCache[url] = this
                        }
                    } else {
                        LanviTecModule.log(Level.CONFIG) { "[Show][CacheWebClient] Get data from network: $url" }
                        null
                    }
                }
            }
        }
    }

    companion object {

        fun cachedResponse(url: String, data: ByteArray): WebResourceResponse {
            LanviTecModule.log(Level.FINE) { "[Show][CacheWebClient] loading from cache" }
            val mimeType = mimeTypeOf(url)
            // The encoding string is empty. The body is the whole array.
            return WebResourceResponse(
                mimeType.toString(),
                "",
                data.inputStream()
            )
        }

        /**
         * Example: with 1000 bytes and start 200, Content-Range is "bytes 200-999/1000". The body
         * stream holds bytes 200-999 of the array.
         */
        fun rangeResponse(url: String, data: ByteArray, start: Int): WebResourceResponse {
            LanviTecModule.log(Level.FINE) { "[Show][CacheWebClient] loading with range from cache" }
            val size = data.size
            val mimeType = mimeTypeOf(url)

            // Expects start between 0 and size. Content-Length is size − start: with 1000 bytes
            // and start 200, it is 800.
            return WebResourceResponse(
                mimeType,
                "",
                206,
                "OK",
                mapOf(
                    "Content-Range" to "bytes $start-${size - 1}/$size",
                    "Content-Type" to mimeType,
                    "Content-Length" to (size - start).toString()
                ),
                data.inputStream(start, size - start)
            )
        }

        /**
         * Checks the suffix of the whole URL and the first match wins. Example: "a/clip.mp4" →
         * "video/mp4", but "clip.mp4?x=1" matches none and returns "".
         */
        private fun mimeTypeOf(url: String): String {
            return when {
                url.endsWith("mp4") -> "video/mp4"
                url.endsWith("jpg") -> "image/jpeg"
                url.endsWith("gif") -> "image/gif"
                url.endsWith("ico") -> "image/png"
                url.endsWith("flv") -> "video/x-flv"
                url.endsWith("3gp") -> "video/3gpp"
                url.endsWith("mov") -> "video/quicktime"
                url.endsWith("avi") -> "video/x-msvideo"
                else -> ""
            }
        }
    }
}
