/*
 * Sends one config request per attempt on the IO dispatcher and retries failed attempts after
 * fixed delays, returning the completed result or throwing. Network availability is checked before
 * the loop and again before every attempt, and a lost connection ends the loop without a retry.
 * HTTP errors become ConfigRequestException, while connection failures rethrow their original
 * exception.
 */
package config.request

import config4.ConfigModuleDescriptor
import device.info.AttributionInput
import device.info.DeviceInfoException
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import network.NetworkResult
import abtest2.ParamsHolder

internal suspend fun ConfigRequestManager.sendRequestWithRetry(
    useDefaultRetries: Boolean,
    onError: (errorReason: String) -> Unit,
    tag: String,
    builder: ParamsHolder,
    baseUrl: String,
    identificator: String,
    eTag: String
): RequestResult {
    if (!connectionManager.isNetworkAvailable) {
        throw NoInternetException.NO_INTERNET
    }

    // Without default retries the list is empty, so the first failure is final.
    val delays =
        if (useDefaultRetries) RetryDelays.RETRY_DELAYS else IntArray(0)
    var attempt = 0
    while (true) {
        // Once the connection is lost the attempt fails at once and is not retried.
        val result = if (!connectionManager.isNetworkAvailable) {
            NetworkResult.NetworkError(DeviceInfoException("Retry conditions are not satisfied"))
        } else {
            ConfigModuleDescriptor.CONFIG.log(tag, "send")
            val appId = identificationApi.easyAppId
            // A fresh request is built for every attempt so it picks up the current easyAppId.
            val configRequest = ConfigRequest(
                baseUrl,
                appId,
                identificator,
                eTag,
                AttributionInput(requestFactory, builder, retryPolicy)
            )
            val response = withContext(ioDispatcher) {
                configRequest.sendRequestCoroutine(this@sendRequestWithRetry)
            }
            // With the default list, failures at attempts 0 to 3 each wait 30 seconds, 120 seconds
            // in total. The fifth failure has attempt equal to 4, so it falls through and is
            // thrown below. onError is called only for failures that get a retry.
            if (response !is NetworkResult.Completed && attempt < delays.size) {
                val retryDelay = delays[attempt]
                val reason = errorReason(response)
                attempt++
                ConfigModuleDescriptor.CONFIG.log(tag, "failed - $reason", Level.SEVERE)
                onError(reason)
                ConfigModuleDescriptor.CONFIG.log(tag, "Retry in $retryDelay(s)", Level.CONFIG)
                delay(retryDelay.toLong() * 1000)
                continue
            }
            response
        }

        when (result) {
            is NetworkResult.Completed -> {
                result.data.apply {
                    ConfigModuleDescriptor.CONFIG.run {
                        when (val requestResult = result.data) {
                            is RequestResult.Success -> log(
                                tag,
                                "complete, eTag = ${requestResult.eTag}"
                            )
                            RequestResult.NotModified ->
                                log(
                                    tag,
                                    "not modified, skipping update"
                                )
                        }
                    }
                }
                return result.data
            }
            is NetworkResult.HttpError -> {
                // The message is the status code as a string, taken from errorReason.
                throw ConfigRequestException(
                    code = result.code,
                    message = errorReason(result)
                )
            }
            is NetworkResult.NetworkError -> {
                // Rethrows the transport exception itself, such as an UnknownHostException or the
                // DeviceInfoException set above.
                throw result.throwable
            }
        }
    }
}
