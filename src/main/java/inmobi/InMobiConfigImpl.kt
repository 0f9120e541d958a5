/*
 * Holds InMobi settings as immutable values and decides, per format, whether DalvaVel bidding may
 * show an ad.
 */
package inmobi

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import dalvavel.inmobi.InMobiDalvaVelConfig

data class InMobiConfigImpl(
        override val isEnabled: Boolean,
        override val id: String,
        private val dalvaVelBannerConfig: InMobiDalvaVelConfig,
        private val dalvaVelInterstitialConfig: InMobiDalvaVelConfig,
        private val dalvaVelRewardedConfig: InMobiDalvaVelConfig
) : InMobiConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.InMobi

    override fun getDalvaVelBannerConfig(): InMobiDalvaVelConfig = dalvaVelBannerConfig

    override fun getDalvaVelInterstitialConfig(): InMobiDalvaVelConfig = dalvaVelInterstitialConfig

    override fun getDalvaVelRewardedConfig(): InMobiDalvaVelConfig = dalvaVelRewardedConfig

    /**
     * Only the DALVAVEL strategy can return true, and then the result is the enabled flag of that
     * format's config; for example, INTERSTITIAL follows dalvaVelInterstitialConfig.enabled. Any
     * other strategy gives false. The inner when has no else, so it must cover every AdFormat.
     */
    override fun canShow(type: AdFormat, biddingStrategy: BiddingStrategy): Boolean {
        return when (biddingStrategy) {
            BiddingStrategy.DALVAVEL -> {
                when (type) {
                    AdFormat.BANNER -> dalvaVelBannerConfig.enabled
                    AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.enabled
                    AdFormat.REWARDED -> dalvaVelRewardedConfig.enabled
                }
            }
            else -> false
        }
    }
}
