/*
 * Wraps a loaded InMobi interstitial in the shared interstitial implementation. The load listener
 * assigns inMobiAd after construction, so showing needs both that reference and the base class's
 * approval.
 */
package app.inmobi

import ads.model.AdInfoBase
import ads.tracking.InterstitialEventListener
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.inmobi.ads.InMobiInterstitial

internal class InMobiInterstitialAd(
    adInfo: AdInfoBase,
    listener: InterstitialEventListener
) : InterstitialImpl(
    impression = adInfo,
    listener = listener,
) {

    var inMobiAd: InMobiInterstitial? = null

    override fun tryShow(
        activity: Activity,
        placement: String
    ): Boolean {
        val ad = inMobiAd ?: return false

        // The SDK show runs only after the base tryShow returns true, so a refused show never
        // reaches InMobi.
        return if (super.tryShow(activity, placement)) {
            ad.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        inMobiAd = null
        super.destroy()
    }
}
