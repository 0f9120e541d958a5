/*
 * Runs the main config fetch through the manager, then records timing and saves the result.
 * sendRequest gets the main config URL, the stored eTag and sandbox id, and a failure hook that
 * reports load errors. After the await, the scope must still be active before any state or
 * analytics change. Only a successful response body is passed to configSettings.requestConfig;
 * every other outcome yields NoChange.
 */
package config.request

import android.os.SystemClock
import com.lorrafen.web.utils.HostUtils
import app.config.ConfigUpdateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import n1.AbTestGroups

internal class SendConfigRequestCoroutine(
    private val manager: ConfigRequestManager,
    private val params: AbTestGroups,
    private val forceRequest: Boolean = false,
) {
    suspend operator fun invoke(scope: CoroutineScope): ConfigUpdateResult {
        // The start is taken from elapsedRealtime, so the recorded request time and loading time
        // are not thrown off by wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()

        val response = manager.sendRequest(
            params = params,
            forceRequest = forceRequest,
            tag = "ConfigRequest",
            url = HostUtils.configUrl(),
            eTag = manager.configSettings.eTag,
            sandboxId = manager.configSettings.sandboxId,
            trackErrorAction = { reason ->
                manager.analytics.trackConfigLoadFailed(reason)
            }
        )

        // If the scope was cancelled during the request, this throws before lastRequestTime,
        // analytics or saved config are touched.
        scope.ensureActive()

        manager.lastRequestTime = startTime
        manager.analytics.trackLoadingTime(startTime)

        return when (response) {
            is ConfigResponse.Success -> {
                //Save server response
                manager.configSettings.requestConfig(response.body, response.eTag, onFailure = {
                    manager.analytics.trackConfigFailed(it.message)
                }).also {
                    // Config-changed analytics fire only when requestConfig reports that the saved
                    // config actually differs; save failures are reported through onFailure
                    // instead.
                    if (it.isChanged) {
                        manager.analytics.trackConfigChanged()
                    }
                }
            }
            else -> ConfigUpdateResult.NoChange
        }
    }
}
