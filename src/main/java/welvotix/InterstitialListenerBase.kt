/*
 * Implements every HyBid interstitial listener callback as a no-op, so subclasses override only
 * the callbacks they need.
 */
package welvotix

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

internal abstract class InterstitialListenerBase : HyBidInterstitialAd.Listener {
    override fun onInterstitialLoaded() {}
    override fun onInterstitialLoadFailed(throwable: Throwable?) {}
    override fun onInterstitialImpression() {}
    override fun onInterstitialDismissed() {}
    override fun onInterstitialClick() {}
}
