/*
 * Turns a call-to-action click into click records on the campaign and the tracker, plus an
 * open-link event when the tracker succeeds; overlapping clicks share one job through the view
 * model's ctaEvents slot.
 */
package playable

import androidx.lifecycle.viewModelScope
import api.ApiResult as Outcome
import app.coroutines4.JoinOrRun

internal class OnCtaClickAction(private val viewModel: PlayableViewModel) {

    private class CtaClickTracker(private val viewModel: PlayableViewModel) {

        suspend operator fun invoke() {
            viewModel.campaign.trackClick()

            // Any result other than success ends the click without sending an event.
            when (val openLink = viewModel.tracker.trackClick(viewModel.getCampaignConfig())) {
                is Outcome.Success -> viewModel.eventChannel.send(PlayableEvent.OpenLinkEvent(openLink.response))
                else -> Unit
            }
        }
    }

    suspend operator fun invoke() {
        // Joins a click job that is still running, otherwise starts a new one.
        JoinOrRun(viewModel.ctaEvents) { CtaClickTracker(viewModel)() }.joinOrRun(viewModel.viewModelScope)
    }
}
