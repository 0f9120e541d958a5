/*
 * Wraps a loaded Ogury rewarded ad so the shared rewarded controller can show and release it.
 */
package ogury.rewarded

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ogury.ad.OguryRewardedAd
import ads.model.AdInfoBase as AdInfo
import session.LifecycleTracker
import ads.rewarded.RewardedAdListener as AdResultTracker

class OguryRewardedImpl(
    adInfo: AdInfo,
    adResultTracker: AdResultTracker,
    sessionTracker: LifecycleTracker
) : RewardedImpl(adInfo, adResultTracker, sessionTracker) {

    /**
     * Set by the load listener on success; cleared by destroy.
     */
    var rewardedAd: OguryRewardedAd? = null

    override fun tryShow(activity: Activity, placement: String): Boolean {
        val ad = rewardedAd
        // The base check runs last, so it is skipped, and false returned, when the ad is absent or
        // not loaded.
        if (ad != null && ad.isLoaded && super.tryShow(activity, placement)) {
            ad.show()
            return true
        }
        return false
    }

    override fun destroy() {
        rewardedAd = null
        super.destroy()
    }
}
