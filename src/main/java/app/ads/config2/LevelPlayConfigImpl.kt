/*
 * Holds an immutable LevelPlay mediator configuration: an enable flag, an app key and three
 * per-type mediator configs. These configs are exposed through MediatorConfig's banner,
 * interstitial and rewarded properties. Enablement checks delegate to the shared EnabledChecks
 * helper, as EmptyConfig's do.
 */
package app.ads.config2

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.MediationSdkSupport
import config.MediatorTypeConfig
import ads.levelplay.config.LevelPlayMediatorConfig

data class LevelPlayConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    val bannerMediatorConfig: LevelPlayMediatorConfig,
    val interMediatorConfig: LevelPlayMediatorConfig,
    val rewardedMediatorConfig: LevelPlayMediatorConfig
) : MediatorConfig {

    override val mediationSdk: MediationSdkSupport
        get() = MediationSdkSupport.LevelPlaySupport

    /**
     * Taken from the same LevelPlaySupport constant as mediationSdk, so the two always agree.
     */
    override val adNetwork: AdNetwork
        get() = MediationSdkSupport.LevelPlaySupport.network

    override val interstitialConfig: MediatorTypeConfig
        get() = interMediatorConfig

    override val bannerConfig: MediatorTypeConfig
        get() = bannerMediatorConfig

    override val rewardedConfig: MediatorTypeConfig
        get() = rewardedMediatorConfig

    /**
     * Only the per-type configs' flags and the MEDIATOR strategy decide the result; the top-level
     * isEnabled is ignored.
     */
    override fun isAdEnabled(adType: AdFormat, strategy: BiddingStrategy): Boolean =
        MediatorConfig.EnabledChecks.isEnabledFor(this, adType, strategy)

    override fun isMediatorEnabled(adType: AdFormat): Boolean = isAdEnabled(adType, BiddingStrategy.MEDIATOR)
}
