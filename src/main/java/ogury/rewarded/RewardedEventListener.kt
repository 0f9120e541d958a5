/*
 * Forwards click, close, impression and reward events from a shown Ogury ad to its
 * OguryRewardedImpl as numeric states; load and error events keep the inherited no-ops.
 */
package ogury.rewarded

import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd

class RewardedEventListener(
    private val owner: OguryRewardedImpl
) : DefaultRewardedAdListener() {

    override fun onAdClicked(ad: OguryRewardedAd) {
        owner.setState(5)
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        owner.setState(7)
    }

    override fun onAdImpression(ad: OguryRewardedAd) {
        owner.setState(3)
    }

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        owner.setState(6)
    }
}
