/*
 * Shows a loaded Unity interstitial. The base class decides whether showing may go ahead, and only
 * then is Unity asked to display the placement, with show callbacks routed through one listener.
 */
package app.ads.unity

import android.app.Activity
import ads.tracking.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.unity3d.ads.UnityAds
import ads.model.AdImpressionBase

internal class UnityInterstitial(
    impression: AdImpressionBase,
    tracker: InterstitialEventTracker,
    private val placementId: String
) : InterstitialImpl(impression, tracker) {

    private val showListener = UnityShowListener(this)

    /**
     * Returns the base result unchanged; when it is false, Unity is not called.
     */
    override fun tryShow(activity: Activity, placement: String): Boolean {
        val success = super.tryShow(activity, placement)
        if (success) {
            UnityAds.show(activity, placementId, showListener)
        }
        return success
    }
}
