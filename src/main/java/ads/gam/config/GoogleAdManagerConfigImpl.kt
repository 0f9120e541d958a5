package ads.gam.config

import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy

/**
 * [DalvaVelConfig] implementation.
 */
internal data class GoogleAdManagerConfigImpl(
    override val isEnabled: Boolean,
    override val dalvaVelBannerConfig: GoogleAdManagerDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: GoogleAdManagerDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: GoogleAdManagerDalvaVelConfigImpl
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.GoogleAdManager

    /**
     * Checks if the network is allowed to show ads.
     *
     * @param adFormat [AdFormat] desired ad format.
     * @param adSource [BiddingStrategy] desired ad source.
     */
    override fun canShow(adFormat: AdFormat, adSource: BiddingStrategy): Boolean {
        // Only dalvavel can show. Every other strategy returns false, even when isEnabled is true.
        return when (adSource) {
            BiddingStrategy.DALVAVEL -> {
                // This when is exhaustive over AdFormat, so adding a format needs a new branch
                // here before the code compiles.
                when (adFormat) {
                    AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                    AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                    AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
                }
            }
            else -> false
        }
    }

}
