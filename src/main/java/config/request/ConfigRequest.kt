/*
 * Describes one config fetch: target URL, app id, cached eTag, optional sandbox id and device
 * attribution data. exec hands the request and the given OkHttp client to ConfigRequestExec,
 * running on the IO dispatcher.
 */
package config.request

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mk.WebRequest
import mk.WebResponse
import device.info.AttributionInput
import okhttp3.OkHttpClient

class ConfigRequest(
    val url: String,
    val easyAppId: String,
    val eTag: String,
    val sandboxId: String?,
    val appInfo: AttributionInput
) : WebRequest<ConfigResponse> {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun exec(client: OkHttpClient): WebResponse<ConfigResponse> {
        return withContext(dispatcher) {
            // withContext moves ConfigRequestExec.run, including its blocking read of the response
            // body, off the caller's thread.
            ConfigRequestExec(client, this@ConfigRequest).run()
        }
    }
}
