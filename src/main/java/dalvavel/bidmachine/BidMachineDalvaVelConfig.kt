/*
 * Carries the network switch and three per-format post-bid configs as data, pins its network to
 * BidMachine, and allows showing only under the post-bid strategy with that format enabled.
 */
package dalvavel.bidmachine

import app.bidmachine.BidMachineDalvaVelConfigImpl
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy

/** The BidMachine config the ads config holds; the network serves post-bid only. */
internal data class BidMachineDalvaVelConfig(
    override val isEnabled: Boolean,
    override val dalvaVelBannerConfig: BidMachineDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: BidMachineDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: BidMachineDalvaVelConfigImpl,
) : BidMachineConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.BidMachine

    /**
     * Any strategy but DALVAVEL gives false before the format is read; (INTERSTITIAL, DALVAVEL)
     * returns dalvaVelInterstitialConfig.isEnabled(). The when has no else, so it must name every
     * AdFormat.
     */
    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean =
        strategy == BiddingStrategy.DALVAVEL && when (adFormat) {
            AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled()
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled()
            AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled()
        }
}
