/*
 * Gives MAX rewarded listeners a base that ignores the reward callback, so subclasses override
 * only the events they need.
 */
package ads.bidding.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import ads.max.interstitial.BaseMaxAdListener

internal open class RewardedAdListener : BaseMaxAdListener(), MaxRewardedAdListener {

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // Overriding in a child
    }
}
