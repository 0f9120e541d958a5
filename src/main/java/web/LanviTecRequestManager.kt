/*
 * Runs ApiRequest objects on the IO dispatcher against a client copied from the connection
 * manager's, with redirects turned off. The network is checked first, and an offline check fails
 * fast with a ConnectException result. The result is always an ApiResult, so callers handle
 * outcomes by type rather than by catching.
 */
package web

import api.ApiRequest
import api.ApiResult
import connection.ConnectionManager
import lanvitec.module.LanviTecModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.net.ConnectException
import java.util.logging.Level

class LanviTecRequestManager(
    private val connectivity: ConnectionManager
) {
    /**
     * The client is built on first use; with redirects off, HeaderRequest receives the redirect
     * response itself and can read its Location header.
     */
    private val client: OkHttpClient by lazy {
        connectivity.httpClient.newBuilder()
            .followSslRedirects(false)
            .followRedirects(false)
            .build()
    }

    suspend fun <T> sendRequest(request: ApiRequest<T>): ApiResult<T> {
        return withContext(Dispatchers.IO) {
            // When offline, the request is never executed; the failure is logged only if module
            // logging is enabled.
            if (!connectivity.isNetworkAvailable) {
                val log = LanviTecModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "Can't process request: no connection")
                }
                return@withContext ApiResult.Exception(ConnectException())
            }

            // Exceptions declared by exec, such as IOException or IllegalArgumentException from
            // URL parsing, are turned into ApiResult.Exception here.
            try {
                request.exec(client)
            } catch (throwable: Throwable) {
                ApiResult.Exception(throwable)
            }
        }
    }
}
