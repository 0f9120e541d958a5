/*
 * Fetches the LanviTec config through the manager. It always forces the request, sends no sandbox
 * id, and uses the eTag stored for this config. A successful body and eTag are saved through
 * saveLanviTecConfig. The raw ConfigResponse is returned so the caller can see which outcome
 * occurred.
 */
package config.request

import android.os.SystemClock
import com.lorrafen.web.utils.HostUtils
import kotlinx.coroutines.CoroutineScope
import n1.AbTestGroups

internal class SendLanviTecConfigCoroutine(
    private val manager: ConfigRequestManager,
    private val params: AbTestGroups,
) {
    suspend operator fun invoke(scope: CoroutineScope): ConfigResponse {
        val startTime = SystemClock.elapsedRealtime()

        val response = manager.sendRequest(
            params = params,
            forceRequest = true,
            tag = "LanviTecRequest",
            url = HostUtils.lanvitecConfigUrl(),
            eTag = manager.configSettings.lanvitecEtag,
            sandboxId = null,
            trackErrorAction = { reason ->
                manager.analytics.trackLanviTecConfigLoadFailed(reason)
            }
        )

        // Only a successful response is saved; not-modified and failed responses leave the stored
        // LanviTec config and eTag as they were.
        if (response is ConfigResponse.Success) {
            val isChanged = manager.configSettings
                .saveLanviTecConfig(response.eTag, response.body)

            if (isChanged) {
                manager.analytics.trackLanviTecConfigChanged()
            }
        }

        //Analytics
        manager.analytics.trackLanviTecLoadingTime(startTime)

        return response
    }
}
