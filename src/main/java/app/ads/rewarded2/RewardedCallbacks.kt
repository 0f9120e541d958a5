/*
 * Maps the promo ad's show, reward and close callbacks onto state codes 3, 6 and 7 of the wrapped
 * rewarded ad.
 */
package app.ads.rewarded2

import lanvitec.reward.RewardCallback

internal class RewardedCallbacks(val rewarded: ManagedRewardedAd) : RewardCallback {

    override fun onShow() = rewarded.changeState(3)

    override fun onReward() = rewarded.changeState(6)

    override fun onClose() = rewarded.changeState(7)
}
