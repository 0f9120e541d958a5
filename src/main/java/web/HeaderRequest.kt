/*
 * Sends the shared GET and returns the response's Location header. Through LanviTecRequestManager,
 * whose client does not follow redirects, a redirect target is reported instead of being followed.
 * A missing or empty header becomes HttpError with the response code.
 */
package web

import api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.IOException

internal class HeaderRequest(
    url: String,
    gpsAdid: String?
) : BaseRequest2<String>(url, gpsAdid) {

    private val headerName: String = "Location"

    @Throws(IOException::class)
    override suspend fun exec(client: OkHttpClient): ApiResult<String> {
        return withContext(Dispatchers.IO) {
            val request = buildRequest()

            val response = client.newCall(
                request = request
            ).execute()

            // The body is closed without being read; headers, code and message are already in
            // memory and stay readable afterwards.
            if (response.body != null) {
                response.close()
            }

            val location = response.headers[headerName]
            // A null or empty Location gives HttpError even when the status is 2xx.
            if (!location.isNullOrEmpty()) {
                ApiResult.Success(
                    responseCode = response.code,
                    response = location
                )
            } else {
                ApiResult.HttpError(
                    responseCode = response.code,
                    responseMessage = response.message
                )
            }
        }
    }
}
