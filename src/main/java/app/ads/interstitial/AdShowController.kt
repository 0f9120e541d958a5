package app.ads.interstitial

import ads.model.AdInfoBase
import android.app.Activity
import app.ads.state2.AdsInstance as AdController

interface AdShowController: AdController {

    fun isShowing(): Boolean

    /**
     * Returns whether showing was started for the given ad id.
     */
    fun tryShow(activity: Activity, adId: String): Boolean

    fun dismiss()

    /** The ad's impression data, under the name the interstitial controller reads. */
    fun getImpressionData(): AdInfoBase = ad
}
