/*
 * Takes over an ad's callbacks once it has loaded and passes impression, click and close to the
 * wrapping interstitial as setState codes.
 */
package app.ogury

import com.ogury.ad.OguryInterstitialAd

internal class EventForwardingListener(
    private val interstitial: OguryInterstitial,
): BaseOguryListener() {

    override fun onAdImpression(ad: OguryInterstitialAd) {
        interstitial.setState(3)
    }

    override fun onAdClicked(ad: OguryInterstitialAd) {
        interstitial.setState(5)
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        interstitial.setState(6)
    }
}
