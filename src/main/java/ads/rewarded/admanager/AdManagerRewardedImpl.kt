/*
 * Wraps a loaded Google rewarded ad as a RewardedImpl. Full screen events reach the base class
 * through RewardedAdCallback, and an earned reward reports state 6. destroy detaches both
 * callbacks and drops the ad, after which show returns false.
 */
package ads.rewarded.admanager

import ads.admob.rewarded.RewardListenerWrapper
import ads.model.AdImpressionBase as AdImpression
import ads.rewarded.RewardedAdAnalytics
import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import session.LifecycleTracker as SessionTracker

internal class AdManagerRewardedImpl(
    impression: AdImpression,
    analytics: RewardedAdAnalytics,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker
) : RewardedImpl(impression, analytics, sessionTracker) {

    private var rewardedAd: RewardedAd? = rewarded

    /**
     * The wrapper lets destroy clear the inner listener, so a reward that arrives afterwards does
     * not reach this object.
     */
    private val rewardListener =
        RewardListenerWrapper(
            OnUserEarnedRewardListener { changeState(6) }
        )

    init {
        rewarded.fullScreenContentCallback = RewardedAdCallback(this)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // A local copy keeps the null check and the show call on the same reference.
        val localAd = rewardedAd
        // The base show is asked only when an ad is held; if it refuses, the SDK show is never
        // called.
        if (localAd == null || !super.show(activity, placement)) {
            return false
        }

        localAd.show(activity, rewardListener)
        return true
    }

    override fun destroy() {
        rewardedAd?.fullScreenContentCallback = null
        rewardListener.listener = null
        rewardedAd = null
        super.destroy()
    }
}
