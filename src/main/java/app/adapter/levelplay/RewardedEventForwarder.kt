/*
 * Turns show-time LevelPlay callbacks into numeric state changes on its owning ad: opened 3, show
 * failed 4, clicked 5, rewarded 6 and closed 7. Load callbacks keep the empty behaviour inherited
 * from NoOpRewardedListener.
 */
package app.adapter.levelplay

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

/**
 * Forwards [com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener] callbacks
 * to the owning [LevelPlayRewardedAd] as state changes. Uses [NoOpRewardedListener] as base.
 */
internal class RewardedEventForwarder(
    val owner: LevelPlayRewardedAd
) : NoOpRewardedListener() {

    override fun onAdOpened(adInfo: AdInfo?) {
        owner.changeState(3)
    }

    override fun onAdShowFailed(p0: IronSourceError?, p1: AdInfo?) {
        owner.changeState(4)
    }

    override fun onAdClicked(p0: Placement?, p1: AdInfo?) {
        owner.changeState(5)
    }

    override fun onAdRewarded(p0: Placement?, p1: AdInfo?) {
        owner.changeState(6)
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        owner.changeState(7)
    }
}
