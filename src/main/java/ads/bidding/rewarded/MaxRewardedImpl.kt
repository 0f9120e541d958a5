/*
 * Wraps a loaded MAX rewarded ad as a RewardedImpl that can be shown once ready and then
 * destroyed. Construction attaches a MaxRewardedDisplayListener, so later display events update
 * this object's state and adInfo.
 */
package ads.bidding.rewarded

import android.app.Activity
import ceiling.PriceCeilingListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import ads.rewarded.RewardedAdAnalytics as ImpressionWrapper
import ads.mediation.max.AdImpressionInfo
import session.LifecycleTracker
import calendar.Calendar as CoroutineScopeHolder

internal class MaxRewardedImpl(
    override var adInfo: AdImpressionInfo,
    loadResult: ImpressionWrapper,
    sessionTracker: LifecycleTracker,
    rewardedAd: MaxRewardedAd,
    displayListener: PriceCeilingListener?,
    val calendar: CoroutineScopeHolder
) : RewardedImpl(adInfo, loadResult, sessionTracker) {

    /**
     * From construction on, display callbacks of this SDK instance go to a
     * MaxRewardedDisplayListener bound to this object.
     */
    private var rewardedAd: MaxRewardedAd? = rewardedAd.apply {
        setListener(MaxRewardedDisplayListener(this@MaxRewardedImpl, loadResult, displayListener))
    }

    val isAvailable: Boolean = true

    override fun showAd(activity: Activity, placement: String): Boolean {
        val rewardedAd = rewardedAd
        // super.showAd is called only for an existing, ready ad, and the SDK show runs only if it
        // returns true.
        return if (rewardedAd != null && rewardedAd.isReady && super.showAd(activity, placement)) {
            rewardedAd.showAd(placement, activity)
            true
        } else {
            false
        }
    }

    /**
     * Clearing the reference makes any later showAd return false.
     */
    override fun destroy() {
        rewardedAd?.setListener(null)
        rewardedAd?.destroy()
        rewardedAd = null
        super.destroy()
    }
}
