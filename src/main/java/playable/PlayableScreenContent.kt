/*
 * Composes the playable ad screen: game web content filling the box, plus a top-end close button
 * only when CLOSE_CAMPAIGN_BY_USER allows it for this campaign. An effect keyed on Unit collects
 * the view model's event flow for as long as the screen is composed. It hands each event to the
 * campaign callbacks, while the close button starts playback instead of closing directly.
 */
package playable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.bratazo.BaseLanviTecAd
import lanvitec.events.CampaignEvents
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun PlayableScreenContent(
    modifier: Modifier,
    callbacks: CampaignEvents,
    campaign: BaseLanviTecAd<*>,
    viewModel: PlayableViewModel
) {
    val onClose: () -> Unit = viewModel::startPlayback

    // Forwards screen events to the campaign callbacks
    LaunchedEffect(Unit) {
        // collectLatest cancels a forward that is still running when a newer event arrives.
        viewModel.eventFlow.collectLatest {
            // A fresh PlayableScreenEffect is built for each event.
            PlayableScreenEffect(callbacks)(it)
        }
    }

    Box(modifier = modifier) {
        GameContent(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxSize(),
            templateId = campaign.template.id,
            url = campaign.template.playableUrl,
            onJsCallback = viewModel::onJsCallback,
        )

        if (CLOSE_CAMPAIGN_BY_USER(campaign)) {
            CloseButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClose = onClose,
            )
        }
    }
}
