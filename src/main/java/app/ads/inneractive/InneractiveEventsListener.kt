/*
 * Each of the four overridden fullscreen callbacks sets one fixed integer state on the
 * InneractiveInterstitial the listener was built for. The spot argument is never read, so a
 * listener serves only that one interstitial.
 */
package app.ads.inneractive

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveUnitController

// Forwards the fullscreen ad callbacks to the interstitial as state codes.
internal class InneractiveEventsListener(
    private val controller: InneractiveInterstitial,
) : InneractiveFullscreenAdEventsListenerAdapter() {

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        controller.setState(5)
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        controller.setState(6)
    }

    override fun onAdEnteredErrorState(
        inneractiveAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError,
    ) {
        // The display error detail is not passed on; only the state code reaches the interstitial.
        controller.setState(4)
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
        controller.setState(3)
    }
}
