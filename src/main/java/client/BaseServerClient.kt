/*
 * Runs blocking GET calls on behalf of subclass clients and returns the response body as text.
 */
package client

import android.content.Context
import connection.ConnectionManager
import okhttp3.Request
import java.io.IOException

/**
 * A client of one of the SDK's servers: GET requests over the shared HTTP client; an answer
 * other than 2xx fails with an IOException.
 */
internal open class BaseServerClient(val context: Context, val connection: ConnectionManager) {

    /**
     * Blocks the calling thread until the whole answer has arrived, so callers must stay off the
     * main thread.
     */
    protected fun get(url: String, headers: Map<String, String> = emptyMap()): String {
        val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        // The use block closes the response on both the success and the error path.
        return connection.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("$url: HTTP ${response.code}")
            // The body is read fully into memory as one string.
            response.body!!.string()
        }
    }
}
