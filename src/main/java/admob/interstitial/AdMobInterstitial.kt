/*
 * Wraps a loaded AdMob interstitial in the shared interstitial controller. The SDK ad object is
 * set after construction, and showing is allowed only when both the ad is present and the base
 * class agrees.
 */
package admob.interstitial

import ads.model.AdInfoBase as AdInfo
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.tracking.InterstitialEventListener

internal class AdMobInterstitial(
    adInfo: AdInfo,
    eventListener: InterstitialEventListener,
) : InterstitialImpl(adInfo, eventListener) {

    var interstitialAd: InterstitialAd? = null

    override fun show(activity: Activity, placement: String): Boolean {
        // If no ad has been attached, or destroy has already cleared it, showing fails at once
        // without consulting the base class.
        val ad = interstitialAd ?: return false

        return if (super.show(activity, placement)) {
            // The SDK show call runs only after the base class has accepted the show, so its state
            // change comes before any full-screen callback can fire.
            ad.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // The callback is detached before the reference is dropped, so late SDK events cannot
        // reach an interstitial that is being torn down.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        super.destroy()
    }

}
