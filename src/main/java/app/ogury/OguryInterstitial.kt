/*
 * Wraps a loaded SDK interstitial so the shared interstitial logic can show and destroy it.
 */
package app.ogury

import android.app.Activity
import ads.model.AdInfoBase
import ads.tracking.InterstitialEventListener
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.ogury.ad.OguryInterstitialAd

internal class OguryInterstitial(
    adInfo: AdInfoBase,
    listener: InterstitialEventListener
) : InterstitialImpl(adInfo, listener) {

    var interstitialAd: OguryInterstitialAd? = null

    override fun tryShow(activity: Activity, placement: String): Boolean {
        interstitialAd?.apply {
            // Because of short-circuiting, the base check runs only for a loaded ad, and the SDK
            // show is called only when both checks pass.
            if (isLoaded && super.tryShow(activity, placement)) {
                show()
                return true
            }
        }

        return false
    }

    override fun destroy() {
        // The ad reference is dropped before base teardown, so a later tryShow returns false.
        interstitialAd = null
        super.destroy()
    }
}
