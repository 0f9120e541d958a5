/*
 * Maps four SDK fullscreen callbacks (impression, dismissal, display error and click) to fixed
 * codes passed to InneractiveRewardedImpl.changeState. The reward code 6 is sent separately by the
 * listener set in that class's init block. None of the four callbacks reads the spot or error it
 * receives.
 */
package ads.inneractive3

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveUnitController

// Forwards SDK fullscreen events to the rewarded controller as state codes.
class InneractiveEventsListener internal constructor(private val owner: InneractiveRewardedImpl) :
    InneractiveFullscreenAdEventsListenerAdapter() {
    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
        owner.changeState(3)
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        owner.changeState(7)
    }

    override fun onAdEnteredErrorState(
        inneractiveAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError
    ) {
        owner.changeState(4)
    }

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        owner.changeState(5)
    }
}
