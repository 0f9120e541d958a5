/*
 * Holds AdMob's DalvaVel settings, one config per ad format plus a native banner config, and
 * decides per format and bidding strategy whether DalvaVel applies.
 */
package ads.dalvavel

import ads.admob.config.AdMobDalvaVelBannerNativeConfigImpl
import ads.admob.config.AdMobDalvaVelConfigImpl
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy

internal data class AdMobConfigImpl(
    override val isEnabled: Boolean,
    override val dalvaVelBannerConfig: AdMobDalvaVelConfigImpl,
    override val dalvaVelNativeBannerConfig: AdMobDalvaVelBannerNativeConfigImpl,
    override val dalvaVelInterstitialConfig: AdMobDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: AdMobDalvaVelConfigImpl
) : DalvaVelConfig {

    /**
     * The network is fixed to AdMob and does not depend on any constructor value.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.AdMob

    override fun isEnabledFor(
        adFormat: AdFormat,
        strategy: BiddingStrategy
    ): Boolean {
        // Only the DalvaVel strategy ever returns true; any other strategy disables every format.
        return strategy == BiddingStrategy.DALVAVEL && when (adFormat) {
            // Banner counts as enabled when either the regular or the native banner config is; for
            // example, banner off and native on gives true.
            AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled || dalvaVelNativeBannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
    }
}
