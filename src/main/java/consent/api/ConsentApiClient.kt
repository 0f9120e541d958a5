/*
 * Sends one consent sync as a blocking HTTP POST wrapped in an RxJava Single. The network check,
 * the JSON body, the headers and the call all run only when the Single is subscribed, on the
 * subscriber's thread.
 */
package consent.api

import android.content.Context
import com.google.gson.Gson
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import connection.NetworkMonitor
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The consent sync server's client: posts the consent decisions (SyncRequestDto as
 * SyncRequestSerializer writes it, through [gson]) with the ids' headers. A send with no network,
 * or one the server refuses, fails.
 */
internal class ConsentApiClient(
    val context: Context,
    val connectionManager: NetworkMonitor,
    val gson: Gson,
    /** The sync host; null keeps the built-in one (tests: a local server). */
    val baseUrl: String? = null,
) {
    fun sendSync(request: SyncRequestDto, headers: Map<String, String>): Single<Any> = Single.fromCallable {
        // This check runs before any serialization, so an offline device fails at once with
        // IOException and the Single emits that error.
        if (!connectionManager.isNetworkAvailable) {
            throw IOException("Network not available")
        }
        val body = gson.toJson(request, SyncRequestDto::class.java).toRequestBody("application/json".toMediaType())
        // A null baseUrl falls back to the built-in host, and the fixed sync path is appended in
        // either case.
        val builder = Request.Builder().url("${baseUrl ?: "https://api.example"}/api/v3/sync").post(body)
        // Each map entry becomes one request header, and header() replaces any earlier value of
        // the same name.
        headers.forEach { (name, value) -> builder.header(name, value) }
        // use closes the response even when the status check below throws.
        connectionManager.httpClient.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                // Any non-2xx status becomes an IOException that carries the code. For example,
                // 503 fails with "HTTP 503".
                throw IOException("HTTP ${response.code}")
            }
        }
        // The Single's value carries nothing, so subscribers learn only whether the send succeeded
        // or failed.
        Unit
    }
}
