/*
 * Forwards InMobi display callbacks for one InMobiRewarded to its sendEvent as fixed integer
 * codes, one distinct code each for click, dismiss, display failure, display and reward unlock.
 * Load callbacks are not overridden here because InterstitialLoadListener handles them.
 */
package app.ads.inmobi

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InterstitialListener(
    private val ad: InMobiRewarded
) : InterstitialAdEventListener() {
    override fun onAdClicked(interstitial: InMobiInterstitial, map: Map<Any, Any>?) {
        ad.sendEvent(5)
    }

    override fun onAdDismissed(interstitial: InMobiInterstitial) {
        ad.sendEvent(7)
    }

    override fun onAdDisplayFailed(interstitial: InMobiInterstitial) {
        ad.sendEvent(4)
    }

    override fun onAdDisplayed(interstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        ad.sendEvent(3)
    }

    override fun onRewardsUnlocked(interstitial: InMobiInterstitial, map: Map<Any, Any>?) {
        ad.sendEvent(6)
    }
}
