package admob.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Holds and delegates Admob InterstitialAdLoadCallback events.
 */
internal class LoadCallbackDelegate : InterstitialAdLoadCallback() {

    /**
     * The actual listener to delegate events to.
     * Null when load is canceled or load failed.
     */
    var listener: AdMobLoadCallback? = null

    /**
     * Events arriving after the listener is cleared, by cancel or failure, are dropped silently.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        listener?.onAdLoaded(interstitialAd)
    }

    /**
     * A cleared listener means a failure reported after cancel is ignored.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        listener?.onAdFailedToLoad(loadAdError)
    }

}
