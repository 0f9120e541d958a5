/*
 * The one place where the adapter constructs InMobiInterstitial objects.
 */
package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

/**
 * Creates the InMobi full-screen ads (interstitial and rewarded share InMobiInterstitial).
 */
internal object InMobiMedia {
    /**
     * Only creates the ad object; loading and showing are separate InMobi calls, and listener
     * receives all of the ad's events.
     */
    fun getInterstitial(activity: Activity, placement: Long, listener: InterstitialAdEventListener) =
        InMobiInterstitial(activity, placement, listener)
}
