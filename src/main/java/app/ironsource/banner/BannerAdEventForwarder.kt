package app.ironsource.banner

/**
 * Maps SDK shown and click callbacks to owner transitions; instanceId is ignored.
 */
internal class BannerAdEventForwarder(val owner: BannerAd) : BannerListenerBase() {

    override fun onBannerAdShown(instanceId: String) {
        // Report the shown state
        owner.tryTransition(1)
    }

    override fun onBannerAdClicked(instanceId: String) {
        // Report the click
        owner.tryTransition(2)
    }

}
