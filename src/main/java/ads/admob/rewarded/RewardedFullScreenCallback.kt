package ads.admob.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Wrapper for [FullScreenContentCallback] to listen for rewarded lifecycle events.
 * Each event is passed on to the ad as a numeric state code.
 */
internal class RewardedFullScreenCallback(private val owner: AdMobRewardedAd) :
    FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        owner.changeState(3)
    }

    /**
     * Which code is sent depends on isShowing at failure time: 4 if the ad was already showing,
     * otherwise 1.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        if (owner.isShowing()) {
            owner.changeState(4)
        } else {
            owner.changeState(1)
        }
    }

    override fun onAdClicked() {
        owner.changeState(5)
    }

    /**
     * Dismissal always reports 7, whether or not a reward was earned first.
     */
    override fun onAdDismissedFullScreenContent() {
        owner.changeState(7)
    }
}
