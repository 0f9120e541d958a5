/*
 * Wraps a loaded BidMachine rewarded ad as a RewardedImpl. Construction swaps the ad's load
 * listener for a RewardedListenerAdapter that forwards show events. show plays the ad only when
 * the base class agrees. Win and loss notices go to the BidMachine request. destroy releases and
 * nulls the ad, so later show calls return false.
 */
package app.bidmachine4

import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.bidmachine.AdRequest
import io.bidmachine.rewarded.RewardedAd
import session.LifecycleTracker

internal class RewardedAdController(
    impression: AdImpressionBase,
    analytics: RewardedAdAnalytics,
    private var rewardedAd: RewardedAd?,
    sessionTracker: LifecycleTracker,
    private val request: AdRequest<*, *, *>

) : RewardedImpl(impression, analytics, sessionTracker) {

    /**
     * Replaces the AdLoadCallback set during loading, so the ad's later events reach this
     * controller.
     */
    init {
        rewardedAd?.setListener(RewardedListenerAdapter(this))
    }

    override fun destroy() {
        rewardedAd?.destroy()
        rewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        return rewardedAd?.let { ready ->
            if (super.show(activity, placement)) {
                ready.show()
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Both notifications always report true once the request has been told.
     */
    override fun notifyWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    override fun notifyLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }
}
