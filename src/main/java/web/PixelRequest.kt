/*
 * Sends a GET carrying gps_adid, discards the body, and reports only whether the status was
 * successful. This suits calls whose only purpose is to be received.
 */
package web

import api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.IOException

internal class PixelRequest(
    url: String,
    gpsAdid: String?
) : BaseRequest2<Unit>(url, gpsAdid) {

    @Throws(IOException::class)
    override suspend fun exec(client: OkHttpClient): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            val request = buildRequest()
            val response = client.newCall(request).execute()

            // Closing the unread body releases the connection, since the payload is not needed.
            if (response.body != null) {
                response.close()
            }

            // isSuccessful covers codes 200 to 299; a 3xx is not followed by the manager's client,
            // so it returns HttpError.
            if (response.isSuccessful) {
                ApiResult.Success(
                    responseCode = response.code,
                    response = Unit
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
