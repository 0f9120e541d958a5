/*
 * Gives every Ogury rewarded callback an empty body, so listeners extend it and override only the
 * events they handle; the rest are silently ignored.
 */
package ogury.rewarded

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

open class DefaultRewardedAdListener : OguryRewardedAdListener {
    override fun onAdLoaded(ad: OguryRewardedAd) = Unit

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) = Unit

    override fun onAdClicked(ad: OguryRewardedAd) = Unit

    override fun onAdClosed(ad: OguryRewardedAd) = Unit

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) = Unit

    override fun onAdImpression(ad: OguryRewardedAd) = Unit
}
