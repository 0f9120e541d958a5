package ads.admob.rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Forwards earned rewards to [listener] until it is cleared.
 */
internal class RewardListenerWrapper(
    var listener: OnUserEarnedRewardListener?
) : OnUserEarnedRewardListener {

    /**
     * Once listener is null, rewards are dropped rather than forwarded.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        listener?.onUserEarnedReward(rewardItem)
    }
}
