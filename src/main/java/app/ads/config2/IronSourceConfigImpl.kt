/*
 * Holds an immutable IronSource network configuration: an enable flag, an app key and one config
 * per ad type. isAdEnabled picks the per-type config by the format's ordinal.
 */
package app.ads.config2

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import app.ironsource.IronSourceDalvaVelConfigImpl

data class IronSourceConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val dalvaVelBannerConfig: IronSourceDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: IronSourceDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: IronSourceDalvaVelConfigImpl
) : NetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.IronSource

    // Only the ad type decides here; the strategy is not consulted.
    // Ordinals: 0 banner, 1 interstitial, 2 rewarded.
    override fun isAdEnabled(adType: AdFormat, strategy: BiddingStrategy): Boolean =
        when (adType.ordinal) {
            // Example: interstitial, ordinal 1, returns dalvaVelInterstitialConfig.isEnabled().
            // Any ordinal above 2 throws, and the top-level isEnabled is not consulted.
            0 -> dalvaVelBannerConfig.isEnabled()
            1 -> dalvaVelInterstitialConfig.isEnabled()
            2 -> dalvaVelRewardedConfig.isEnabled()
            else -> throw NoWhenBranchMatchedException()
        }
}
