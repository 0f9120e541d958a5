/*
 * Maps each screen event to its listener call: link events pass their URL, and close events call
 * onClose.
 */
package playable

import actions.CrossPromoActions as CampaignEvents

internal class PlayableScreenEffect(
    private val listener: CampaignEvents
) {
    suspend operator fun invoke(event: PlayableEvent) {
        when (event) {
            is PlayableEvent.OpenLinkEvent -> listener.onLinkClick(event.url)
            is PlayableEvent.CloseEvent -> listener.onClose()
        }
    }
}
