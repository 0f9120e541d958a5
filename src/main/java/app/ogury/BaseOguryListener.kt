/*
 * No-op interstitial listener: each callback does nothing, so a subclass overrides only the events
 * it handles and the rest are ignored.
 */
package app.ogury

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

internal open class BaseOguryListener : OguryInterstitialAdListener {

    override fun onAdLoaded(ad: OguryInterstitialAd) = Unit

    override fun onAdImpression(ad: OguryInterstitialAd) = Unit

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) = Unit

    override fun onAdClicked(ad: OguryInterstitialAd) = Unit

    override fun onAdClosed(ad: OguryInterstitialAd) = Unit
}
