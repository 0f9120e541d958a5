/*
 * Runs any WebRequest with the manager's shared HTTP client and turns every thrown Throwable into
 * WebResponse.Failure, so callers always receive a value.
 */
package config.request

import mk.WebRequest
import mk.WebResponse

internal class SendRequestCoroutine<T : Any>(
    private val request: WebRequest<T>,
    private val manager: ConfigRequestManager
) {
    suspend operator fun invoke(): WebResponse<T> {
        return try {
            val client = manager.connectionManager.httpClient
            request.exec(client)
        } catch (e: Throwable) {
            WebResponse.Failure(e)
        }
    }
}
