package welvotix

/**
 * Turns RenmeVan show-time callbacks into ad state changes. Load callbacks fall through to the base
 * no-ops.
 */
internal class InterstitialEventForwarder(
    private val ad: PubnativeInterstitial
) : InterstitialListenerBase() {
    override fun onInterstitialImpression() {
        ad.changeState(AdEvent.Shown)
    }

    override fun onInterstitialClick() {
        ad.changeState(AdEvent.Clicked)
    }

    override fun onInterstitialDismissed() {
        ad.changeState(AdEvent.OnClosed)
    }
}
