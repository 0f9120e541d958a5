/*
 * Prepares a playable for display from cached data. On a hit it installs a web view client built
 * from that data, marks the view model shown and puts the orientation into the UI state; on a miss
 * it marks it failed, hides the web view and shows the close button.
 */
package playable

import lanvitec.module.LanviTecLog
import android.content.pm.ActivityInfo
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import lanvitec.webclient.CacheWebViewClient as PlayableWebViewClient

internal class ShowPlayableCoroutine(
    private val viewModel: PlayableViewModel,
    private val showCallback: PlayableWebViewListener,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null result takes the failure branch below.
        val cacheData = viewModel.repository.getCacheData(viewModel.playableCampaign, viewModel.url)
        if (cacheData != null) {
            val orientation = cacheData.orientation
            // Screen orientation the playable is locked to.
            val screenOrientation = when (orientation.ordinal) {
                0 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                1 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else -> throw NoWhenBranchMatchedException()
            }
            // Set before the state change below, so the web view created afterwards picks up this
            // client.
            viewModel.webViewClient = PlayableWebViewClient(showCallback, cacheData)
            val logger = LanviTecLog.logger
            val level = Level.INFO
            if (logger.isEnabled) {
                logger.javaLogger.log(level, "[Show] Show ${viewModel.playableCampaign.id}. Orientation $orientation")
            }
            viewModel.isShown = true
            // Only orientation changes here; webViewVisible and closeButtonVisible keep their
            // current values.
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(orientation = screenOrientation)
        } else {
            val logger = LanviTecLog.logger
            val level = Level.SEVERE
            if (logger.isEnabled) {
                logger.javaLogger.log(level, "[Show] Failed: cache data for ${viewModel.playableCampaign.id} is null")
            }
            viewModel.isFailed = true
            // The close button is shown so the user can still leave without a playable.
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                webViewVisible = false,
                closeButtonVisible = true
            )
        }
    }
}
