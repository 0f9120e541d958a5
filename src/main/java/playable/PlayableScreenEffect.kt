package playable

import lanvitec.events.CampaignEvents

internal class PlayableScreenEffect(
    private val listener: CampaignEvents
) {
    /**
     * Maps each event to its matching CampaignEvents callback.
     */
    suspend operator fun invoke(event: PlayableEvent) {
        when (event) {
            is PlayableEvent.OpenLinkEvent -> listener.onOpenLink(event.url)
            is PlayableEvent.CloseEvent -> listener.onClose()
        }
    }
}
