package app.unityads2

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.unity3d.ads.UnityAds
import ads.rewarded.RewardedAdAnalytics as AdConfig
import ads.model.AdImpressionBase
import session.LifecycleTracker

/**
 * Implementation of {@link RewardedImpl} for Unity Ads
 * which initiate ad show.
 *
 * @param impression info about the current ad impression.
 */
class UnityRewardedAdImpl(
    impression: AdImpressionBase,
    config: AdConfig,
    sessionTracker: LifecycleTracker,
    val placementId: String,
) : RewardedImpl(
        impression,
        config,
        sessionTracker,
    ) {

    /**
     * One listener per ad, so all show callbacks go to this instance.
     */
    val showListener: UnityShowListener = UnityShowListener(this)

    /**
     * The Unity show is only started when the base class accepts the show; otherwise nothing
     * reaches the SDK and false is returned.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        return if (super.show(activity, placement)) {
            UnityAds.show(activity, placementId, showListener)
            true
        } else {
            false
        }
    }
}
