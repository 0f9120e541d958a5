/*
 * Holds Ogury settings as immutable data, always reports AdNetwork.Ogury, and answers per-format
 * enablement from the three format configs.
 */
package network.ogury

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy

internal data class OguryConfigImpl(
    override val isEnabled: Boolean,
    override val assetKey: String,
    val dalvaVelBannerConfig: OguryDalvaVelConfigImpl,
    val dalvaVelInterstitialConfig: OguryDalvaVelConfigImpl,
    val dalvaVelRewardedConfig: OguryDalvaVelConfigImpl
) : OguryConfig {

    /**
     * A fixed getter rather than a constructor field, so copies can never change it.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.Ogury

    override fun getBannerConfig(): OguryDalvaVelConfigImpl = dalvaVelBannerConfig

    override fun getInterstitialConfig(): OguryDalvaVelConfigImpl = dalvaVelInterstitialConfig

    override fun getRewardedConfig(): OguryDalvaVelConfigImpl = dalvaVelRewardedConfig

    /**
     * Only DalvaVel is supported; every other bidding strategy reports disabled whatever the format
     * flags say.
     */
    override fun isEnabledFor(adFormat: AdFormat, biddingStrategy: BiddingStrategy): Boolean = when (biddingStrategy) {
        // For example, (INTERSTITIAL, DALVAVEL) returns the interstitial config's isEnabled; the
        // top-level isEnabled is not consulted, and as a when expression this must cover every
        // AdFormat case.
        BiddingStrategy.DALVAVEL -> when (adFormat) {
            AdFormat.BANNER -> getBannerConfig().isEnabled
            AdFormat.INTERSTITIAL -> getInterstitialConfig().isEnabled
            AdFormat.REWARDED -> getRewardedConfig().isEnabled
        }
        else -> false
    }
}
