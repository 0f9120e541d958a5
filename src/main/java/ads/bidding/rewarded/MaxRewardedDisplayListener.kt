/*
 * Forwards display callbacks of a shown MAX rewarded ad to its MaxRewardedImpl, setting a fixed
 * state code per event. On display it rebuilds the impression info from the shown ad, using the
 * stored display timestamp and the current time. If that info describes a different ad, it
 * replaces the info in both the impl and the analytics wrapper, then notifies the price-ceiling
 * listener when one is present.
 */
package ads.bidding.rewarded

import ceiling.PriceCeilingListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.lorrafen.ads.AdFormat
import ads.rewarded.RewardedAdAnalytics as ImpressionWrapper
import ads.mediation.max.AdImpressionInfo
import ads.mediation.max.isSameAd

internal class MaxRewardedDisplayListener(
    private val rewarded: MaxRewardedImpl,
    private val loadResult: ImpressionWrapper,
    private val displayListener: PriceCeilingListener?
) : RewardedAdListener() {

    override fun onAdDisplayed(ad: MaxAd) {
        with(rewarded) {
            val adInfo = this.adInfo

            val bestAdInfo = AdImpressionInfo.create(
                ad,
                adInfo.adType,
                adInfo.impressionId,
                adInfo.displayTimestampMillis,
                calendar.currentTimeMillis(),
                adInfo.customFloor,
                adInfo.networkPlacement
            )
            // Only a differing ad replaces the stored info, and both holders get the same object
            // so they stay in step.
            if (!bestAdInfo.isSameAd(adInfo)) {
                this.adInfo = bestAdInfo
                loadResult.adInfo = bestAdInfo
            }

            setState(3)
            displayListener?.onDisplayed(AdFormat.REWARDED)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) =
        rewarded.setState(4)

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) =
        rewarded.setState(6)

    override fun onAdClicked(ad: MaxAd) =
        rewarded.setState(5)

    override fun onAdHidden(ad: MaxAd) =
        rewarded.setState(7)
}
