/*
 * Binds the shared base loader to interstitial settings, which the getter re-reads from the config
 * provider on every access.
 */
package ads.max.interstitial

import ads.amazon.AmazonSlot
import loaders.BaseAmazonLoader
import ads.amazon.AmazonAdTypeConfig

internal class AmazonBidLoader(
    slot: AmazonSlot,
    sdkAdUnit: String
) : BaseAmazonLoader(
    slot = slot,
    sdkAdUnit = sdkAdUnit
) {

    override val settings: AmazonAdTypeConfig
        get() = AdsConfigProvider.get().interstitialAmazonConfig()
}
