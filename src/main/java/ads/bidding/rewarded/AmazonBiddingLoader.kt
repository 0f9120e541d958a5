/*
 * Supplies the shared Amazon loader with the rewarded ad-type configuration taken from the
 * AmazonSdk singleton.
 */
package ads.bidding.rewarded

import amazon.BaseAmazonLoader
import amazonbid.AmazonAdContext
import ads.amazon.AmazonAdTypeConfig

internal class AmazonBiddingLoader(context: AmazonAdContext, adUnitId: String) : BaseAmazonLoader(context, adUnitId) {

    override fun getBiddingAdapter(): AmazonAdTypeConfig =
        AmazonSdk.get().rewardedConfig
}
