/*
 * Amazon bid loader for interstitial slots that reads its settings from the wrapper config's
 * interstitial entry.
 */
package ads.levelplay

import ads.amazon.AmazonAdTypeConfig
import amazon.AmazonWrapper
import app.amazon.BaseAmazonBidLoader

internal class AmazonInterstitialAd(amazonWrapper: AmazonWrapper, slotId: String) :
    BaseAmazonBidLoader(amazonWrapper, slotId) {

    override fun getSettings(): AmazonAdTypeConfig = amazonWrapper.config.interstitialConfig
}
