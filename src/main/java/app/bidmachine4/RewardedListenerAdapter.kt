/*
 * Forwards each BidMachine rewarded ad callback to the controller's notifyEvent, with a fixed
 * integer code for each kind of event. A close passes the same code whether or not the ad
 * finished.
 */
package app.bidmachine4

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError

internal class RewardedListenerAdapter(private val owner: RewardedAdController) :

    SimpleRewardedListener() {

    override fun onAdClicked(ad: RewardedAd) {
        owner.notifyEvent(5)
    }

    override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
        owner.notifyEvent(7)
    }

    override fun onAdExpired(ad: RewardedAd) {
        owner.notifyEvent(1)
    }

    override fun onAdImpression(ad: RewardedAd) {
        owner.notifyEvent(3)
    }

    override fun onAdRewarded(ad: RewardedAd) {
        owner.notifyEvent(6)
    }

    override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
        owner.notifyEvent(4)
    }
}
