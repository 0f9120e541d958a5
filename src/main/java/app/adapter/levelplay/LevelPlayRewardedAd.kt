package app.adapter.levelplay

import ads.rewarded.RewardedAdListener as AdInfoHolder
import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ironsource.mediationsdk.IronSource
import ironsource.ads.IronSourceAdInfo
import ironsource.ads.LevelPlayAdNetwork
import session.LifecycleTracker

/**
 * Rewarded ad instance for IronSource LevelPlay.
 */
internal class LevelPlayRewardedAd(
    adInfo: IronSourceAdInfo,
    adInfoHolder: AdInfoHolder,
    sessionTracker: LifecycleTracker,
    val bridge: LevelPlayAdNetwork
) : RewardedImpl(adInfo, adInfoHolder, sessionTracker) {

    /**
     * The shared listener holds one delegate, so creating this ad replaces any load listener or
     * earlier ad attached to it.
     */
    init {
        // Route the network's shared delegating listener to this ad so
        // IronSource Rewarded callbacks reach the base class.
        val delegate = RewardedEventForwarder(this)
        bridge.rewardedListener.delegate = delegate
    }

    /**
     * The base check runs first; IronSource is asked for availability only when it passes, and the
     * ad is shown only if both succeed.
     */
    override fun showAd(activity: Activity, placement: String): Boolean {
        if (super.showAd(activity, placement) && IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(activity, placement)
            return true
        }
        return false
    }

    /**
     * Detaches before the base cleanup so no later IronSource callback reaches a destroyed ad.
     */
    override fun destroy() {
        bridge.rewardedListener.delegate = null
        super.destroy()
    }
}
