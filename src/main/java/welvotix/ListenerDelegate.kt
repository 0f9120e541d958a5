package welvotix

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

/**
 * The RenmeVan ad keeps this one fixed listener. Swapping listener moves callbacks from the load
 * stage to the show stage, and null drops them.
 */
internal class ListenerDelegate : HyBidInterstitialAd.Listener {
    var listener: InterstitialListenerBase? = null

    override fun onInterstitialLoaded() {
        listener?.onInterstitialLoaded()
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        listener?.onInterstitialLoadFailed(throwable)
    }

    override fun onInterstitialImpression() {
        listener?.onInterstitialImpression()
    }

    override fun onInterstitialDismissed() {
        listener?.onInterstitialDismissed()
    }

    override fun onInterstitialClick() {
        listener?.onInterstitialClick()
    }
}
