/*
 * Wraps a loaded AdManagerInterstitialAd in the shared interstitial controller. It shows the ad
 * only when the base class allows it, and drops the ad on destroy.
 */
package admanager

import ads.model.AdInfoBase as AdInfo
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import ads.tracking.InterstitialEventListener

class GoogleAdManagerInterstitial(adInfo: AdInfo, trackingListener: InterstitialEventListener) :
    InterstitialImpl(adInfo, trackingListener) {

    var interstitialAd: AdManagerInterstitialAd? = null

    override fun tryShow(activity: Activity, placement: String): Boolean {
        // With no ad set, either never assigned or cleared by destroy, this returns false without
        // asking the base class.
        val adManagerAd = this.interstitialAd ?: return false
        return if (super.tryShow(activity, placement)) {
            adManagerAd.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // The callback is cleared first so SDK events can no longer reach this wrapper after it is
        // destroyed.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        super.destroy()
    }
}
