/*
 * Fetches url with a network-only GET and passes the response body and the target file to
 * SaveResponseBlock. On success it reports the file's length afterwards. Non-2xx responses become
 * HttpError, and failures while handling the body become Exception results.
 */
package web

import api.ApiRequest
import api.ApiResult
import lanvitec.cache.utils.SaveResponseBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

internal class FileRequest(
    private val file: File,
    private val url: String
) : ApiRequest<Long> {

    private val cacheControl = CacheControl.FORCE_NETWORK

    @Throws(IOException::class)
    override suspend fun exec(client: OkHttpClient): ApiResult<Long> {
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .get()
                .url(url)
                .cacheControl(cacheControl)
                .build()

            // use closes the response on every path, including the early HttpError return.
            client.newCall(
                request = request
            ).execute().use { response ->
                if (!response.isSuccessful) {
                    return@withContext ApiResult.HttpError(
                        responseCode = response.code,
                        responseMessage = response.message
                    )
                }

                // A null body makes !! throw, and that is caught here like any failure from
                // SaveResponseBlock and reported as ApiResult.Exception.
                try {
                    val body = response.body!!
                    withContext(Dispatchers.IO) {
                        SaveResponseBlock(body, file)
                    }

                    // The reported value is file.length() read after the save call, for example
                    // 2048 for a 2 KiB file.
                    ApiResult.Success(
                        responseCode = response.code,
                        response = file.length()
                    )
                } catch (throwable: Throwable) {
                    ApiResult.Exception(throwable)
                }
            }
        }
    }
}
