/*
 * Registered by AdManagerRewardedImpl in its init block, so every full screen event of that ad
 * arrives here.
 */
package ads.rewarded.admanager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards full screen callbacks to [ad] as numeric state codes.
 */
internal class RewardedAdCallback(private val ad: AdManagerRewardedImpl) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        ad.changeState(5)
    }

    override fun onAdDismissedFullScreenContent() {
        ad.changeState(7)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // A show failure counts as state 4 if the ad is already marked as showing, and as state 1
        // otherwise.
        if (ad.isShowing()) {
            ad.changeState(4)
        } else {
            ad.changeState(1)
        }
    }

    override fun onAdShowedFullScreenContent() {
        ad.changeState(3)
    }
}
