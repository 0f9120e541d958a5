/*
 * Forwards each Unity show callback (start, failure, click, completion) to the interstitial as a
 * fixed numeric code through notifyState. Only the kind of callback decides the code.
 */
package app.ads.unity

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

internal class UnityShowListener(
    private val interstitial: UnityInterstitial
) : IUnityAdsShowListener {

    override fun onUnityAdsShowClick(placementId: String?) {
        interstitial.notifyState(5)
    }

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        interstitial.notifyState(6)
    }

    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        interstitial.notifyState(4)
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        interstitial.notifyState(3)
    }
}
