/*
 * Feeds BaseAmazonBidLoader the banner section of the Amazon wrapper's config for the given slot,
 * read on each call.
 */
package ads.levelplay.banner

import ads.amazon.AmazonAdTypeConfig
import amazon.AmazonWrapper
import app.amazon.BaseAmazonBidLoader

/**
 * Supplies the banner config to [BaseAmazonBidLoader].
 */
internal class LevelPlayBannerComponent(
    amazonSdkWrapper: AmazonWrapper,
    slotId: String
) : BaseAmazonBidLoader(amazonSdkWrapper, slotId) {
    override fun getSettings(): AmazonAdTypeConfig = amazonWrapper.config.bannerConfig
}
