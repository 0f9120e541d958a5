/*
 * Builds and sends config requests for the A/B test groups of a schema provider and classifies
 * their failures. request and requestLanviTecConfig read the groups and hand them to coroutine
 * objects. sendRequest wraps the groups in a ParamsHolder and runs sendRequestWithRetry, which
 * calls sendRequestCoroutine once per attempt; the outcome is then mapped back to a
 * ConfigResponse. errorReason turns a failed NetworkResult into the short reason string used in
 * logs and error callbacks.
 */
package config.request

import android.content.Context
import adid.Identification
import app.config.ConfigSettings
import connection.ConnectionManager
import query.ConfigQueryParams
import device.info.DeviceInfoException
import device.info.DeviceProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import network.NetworkResult
import abtest2.ParamsHolder
import app.config.ConfigUpdateResult
import kotlinx.coroutines.coroutineScope
import config4.ConfigModuleDescriptor
import java.util.logging.Level
import kotlin.coroutines.cancellation.CancellationException
import mk.WebResponse
import n1.AbTestGroups
import provider.ConfigSchemaProvider
import session.LifecycleTracker

class ConfigRequestManager internal constructor(
    context: Context,
    internal val connectionManager: ConnectionManager,
    sessionTracker: LifecycleTracker,
    internal val configSettings: ConfigSettings,
    internal val analytics: ConfigQueryParams,
    internal val identificationApi: Identification,
    internal val retryPolicy: ConfigRepositoryHolder,
) {

    /**
     * Dispatcher on which sendRequestWithRetry runs each network attempt, so the request does not
     * run on the caller's dispatcher.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Device profile passed into the AttributionInput of every ConfigRequest that
     * sendRequestWithRetry builds.
     */
    internal val requestFactory = DeviceProfile(
        context,
        identificationApi,
        sessionTracker
    )

    var lastRequestTime = 0L

    internal fun errorReason(error: NetworkResult<*>): String {
        // HTTP errors report their status code, so a 503 answer yields "503". A Completed result
        // is not a failure and gets the placeholder reason.
        return when (error) {
            is NetworkResult.HttpError -> error.code.toString()
            is NetworkResult.NetworkError -> {
                // DeviceInfoException counts as no internet because sendRequestWithRetry raises it
                // when the connection drops between attempts.
                when (error.throwable) {
                    is DeviceInfoException,
                    is UnknownHostException -> "no_internet"
                    is SocketTimeoutException -> "timeout"
                    is SSLHandshakeException -> "ssl handshake exception"
                    else -> "connection exception"
                }
            }
            is NetworkResult.Completed -> STUB_REASON
        }
    }

    /** Requests the config with the groups of [provider]; [withRetry] allows the retries. */
    internal suspend fun request(provider: ConfigSchemaProvider?, withRetry: Boolean): ConfigUpdateResult =
        coroutineScope { SendConfigRequestCoroutine(this@ConfigRequestManager, groups(provider), !withRetry)(this) }

    /** Requests the cross-promo config once, without retries; a failure is logged. */
    internal suspend fun requestLanviTecConfig(provider: ConfigSchemaProvider?): ConfigResponse? = try {
        coroutineScope { SendLanviTecConfigCoroutine(this@ConfigRequestManager, groups(provider))(this) }
    } catch (t: Exception) {
        // Cancellation is rethrown so the caller's coroutine still stops; any other exception is
        // logged and turned into a null result.
        if (t is CancellationException) throw t
        ConfigModuleDescriptor.CONFIG.log(Level.SEVERE, t) { "LanviTecConfig: update failed" }
        null
    }

    /**
     * A null provider, or one returning no groups, yields an empty group map so the request is
     * still sent.
     */
    private fun groups(provider: ConfigSchemaProvider?) = provider?.getAbTestGroups() ?: AbTestGroups(emptyMap())

    /** One request to [url] with [eTag] and [sandboxId]; retried unless [forceRequest]. */
    internal suspend fun sendRequest(
        params: AbTestGroups,
        forceRequest: Boolean,
        tag: String,
        url: String,
        eTag: String?,
        sandboxId: String?,
        trackErrorAction: (String) -> Unit,
    ): ConfigResponse {
        val builder = ParamsHolder().apply { this.params = params.groups }
        // Retries are used only when forceRequest is false; null eTag and sandboxId become empty
        // strings before being passed on.
        val result = sendRequestWithRetry(!forceRequest, trackErrorAction, tag, builder, url, eTag ?: "", sandboxId ?: "")
        return when (result) {
            is RequestResult.Success -> ConfigResponse.Success(result.config, result.eTag)
            RequestResult.NotModified -> ConfigResponse.NotModified
        }
    }

    companion object {
        private const val STUB_REASON = ""
    }
}

/** Sends this request once and turns the web answer into an attempt's result. */
internal suspend fun ConfigRequest.sendRequestCoroutine(manager: ConfigRequestManager): NetworkResult<RequestResult> =
    when (val response = SendRequestCoroutine(this, manager)()) {
        is WebResponse.Success -> when (val data = response.data) {
            is ConfigResponse.Success -> NetworkResult.Completed(RequestResult.Success(data.body, data.eTag))
            // A not-modified answer has no body or eTag to pass on, so only the marker object is
            // returned.
            ConfigResponse.NotModified -> NetworkResult.Completed(RequestResult.NotModified)
        }
        is WebResponse.Error -> NetworkResult.HttpError(response.code, response.message)
        is WebResponse.Failure -> NetworkResult.NetworkError(response.throwable)
    }
