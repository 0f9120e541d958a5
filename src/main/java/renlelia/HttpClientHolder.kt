/*
 * Sends ad requests over a client derived from the network monitor's client that follows no
 * redirects; it checks connectivity first and turns thrown exceptions into failure results.
 */
package renlelia

import connection.NetworkMonitor
import quaterex.AdLogger
import okhttp3.OkHttpClient
import request.AdsRequest
import request.RequestResult
import java.net.ConnectException

class HttpClientHolder(
    private val connectionManager: NetworkMonitor,
) {
    /**
     * Built on first use, so the redirect settings apply only to requests sent from here.
     */
    private val httpClient: Lazy<OkHttpClient> = lazy {
        connectionManager.httpClient.newBuilder()
            .followSslRedirects(false)
            .followRedirects(false)
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> sendRequest(request: AdsRequest<T>): RequestResult<T> {
        if (!connectionManager.isNetworkAvailable()) {
            AdLogger.instance.e { "Can't process request: no connection" }
            return RequestResult.Failure(error = ConnectException())
        }

        // Anything execute throws is returned as Failure rather than propagating to the caller.
        return kotlin.runCatching {
            request.execute(httpClient.value)
        }.fold(
            onSuccess = { (it as RequestResult<T>) },
            onFailure = { RequestResult.Failure(it) }
        )
    }
}
