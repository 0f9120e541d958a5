/*
 * Clears isReadyToShow before acting, so each readiness signal shows the web view, tracks the
 * impression and notifies the campaign only once.
 */
package playable

import lanvitec.trackImpression

internal class ReadyToShowAction(private val viewModel: PlayableViewModel) {

    suspend operator fun invoke() {
        if (viewModel.isReadyToShow) {
            viewModel.isReadyToShow = false

            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(webViewVisible = true)

            trackImpression(viewModel.tracker, viewModel.getCampaignConfig())

            viewModel.campaign.notifyShown()
        }
    }
}
