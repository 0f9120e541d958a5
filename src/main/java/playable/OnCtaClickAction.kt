package playable

import result.Outcome

internal class OnCtaClickAction(private val viewModel: PlayableViewModel) {

    private class CtaClickTracker(private val viewModel: PlayableViewModel) {

        suspend operator fun invoke() {
            viewModel.campaign.trackClick()

            // Only a successful tracking result opens a link; any other outcome is silently
            // dropped.
            when (val openLink = viewModel.tracker.trackClick(viewModel.getCampaignConfig())) {
                is Outcome.Success -> viewModel.eventChannel.send(PlayableEvent.OpenLinkEvent(openLink.value))
                else -> Unit
            }
        }
    }

    suspend operator fun invoke() {
        // Joins a click job that is still running, otherwise starts a new one.
        viewModel.ctaEvents.joinOrRun { CtaClickTracker(viewModel)() }
    }
}
