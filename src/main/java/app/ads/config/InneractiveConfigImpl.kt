/*
 * Holds the Inneractive network's settings as an immutable data class. It answers, for each format
 * and bidding strategy, whether the network is enabled by reading the matching format config.
 */
package app.ads.config

import ads.inneractive.InneractiveDalvaVelConfigImpl
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy

data class InneractiveConfigImpl(
    override val isEnabled: Boolean,
    override val id: String,
    override val dalvaVelBannerConfig: InneractiveDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: InneractiveDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: InneractiveDalvaVelConfigImpl,
) : DalvaVelConfig {

    /**
     * This is fixed to Inneractive whatever the constructor arguments are, so copies made with
     * copy() keep the same network.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.Inneractive

    /**
     * Only the DalvaVel strategy can enable this network, and the network-wide isEnabled flag is
     * not checked here.
     */
    override fun isEnabledFor(adFormat: AdFormat, biddingStrategy: BiddingStrategy): Boolean {
        return when (biddingStrategy) {
            // For example, BANNER under DALVAVEL returns dalvaVelBannerConfig.isEnabled, while
            // BANNER under any other strategy returns false.
            BiddingStrategy.DALVAVEL -> when (adFormat) {
                AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
            else -> false
        }
    }
}
