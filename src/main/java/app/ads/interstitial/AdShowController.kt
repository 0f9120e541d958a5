package app.ads.interstitial

import android.app.Activity
import app.ads.state2.AdsInstance as AdController

interface AdShowController: AdController {

    fun isShowing(): Boolean

    /**
     * Returns whether showing was started for the given ad id.
     */
    fun tryShow(activity: Activity, adId: String): Boolean

    fun dismiss()
}
