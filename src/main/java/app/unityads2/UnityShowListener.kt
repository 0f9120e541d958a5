package app.unityads2

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/**
 * Listener (IUnityAdsShowListener) to attach Unity Show Callbacks to internal ad pipeline.
 *
 * @param rewardedAd target rewarded ad to send event to.
 */
class UnityShowListener(
    val rewardedAd: UnityRewardedAdImpl,
) : IUnityAdsShowListener {

    /**
     * Each Unity show callback is mapped to numeric states on the rewarded ad; the placement
     * id, error and message are not passed on.
     */
    override fun onUnityAdsShowStart(placementId: String?) {
        rewardedAd.changeState(3)
    }

    override fun onUnityAdsShowClick(placementId: String?) {
        rewardedAd.changeState(5)
    }

    /**
     * A show failure is reported as state 4 whatever the error kind.
     */
    override fun onUnityAdsShowFailure(p: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        rewardedAd.changeState(4)
    }

    /** Unity's end of the show (its close): the reward (6), then the close (7). */
    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        rewardedAd.changeState(6)
        rewardedAd.changeState(7)
    }
}
