/*
 * Supplies Amazon bids for LevelPlay rewarded ads by reusing the base Amazon bid loader, and takes
 * its settings from the wrapper's rewarded configuration.
 */
package app.adapter.levelplay

import ads.amazon.AmazonAdTypeConfig
import amazon.AmazonWrapper
import app.amazon.BaseAmazonBidLoader

/**
 * LevelPlay Rewarded bid provider
 */
internal class LevelPlayRewardedProvider(
    amazonWrapper: AmazonWrapper,
    slotId: String
) : BaseAmazonBidLoader(amazonWrapper, slotId) {
    override fun getSettings(): AmazonAdTypeConfig = amazonWrapper.config.rewardedConfig
}
