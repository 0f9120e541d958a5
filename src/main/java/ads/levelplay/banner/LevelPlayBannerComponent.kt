package ads.levelplay.banner

import amazonconfig.AmazonBannerConfig
import amazonsdk.AmazonSdkWrapper
import app.amazon.BaseAmazonBidLoader

/**
 * Supplies the banner config to [BaseAmazonBidLoader].
 */
internal class LevelPlayBannerComponent(
    amazonSdkWrapper: AmazonSdkWrapper,
    slotId: String
) : BaseAmazonBidLoader(amazonSdkWrapper, slotId) {
    /**
     * Bids use the banner section of the Amazon ad-type config.
     */
    override fun config(): AmazonBannerConfig = amazonWrapper.adTypeConfig().banner()
}
