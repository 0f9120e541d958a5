/*
 * Sealed root of mediation configs, so its implementations, such as the default and MAX ones, must
 * sit in this module and package. It gathers the per-format mediator and bidding configs, blocked
 * networks and SDK flags. It decides whether a format is enabled by routing that format to the
 * isEnabled value of its mediator config.
 */
package ads.mediation.config

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import k6.MediationConfigProvider

/**
 * SDK config.
 */
internal sealed interface MediationConfig : MediationConfigProvider, networkconfig.ConfigModel {

    val interBiddingConfig: BiddingConfig

    val rewardedBiddingConfig: BiddingConfig

    val interConfig: MediatorConfig

    /**
     * Serves the k6 interstitial slot from interConfig, so implementations only need to supply
     * interConfig.
     */
    override val interstitial: MediatorConfig get() = interConfig

    val bannerConfig: BannerConfig

    val rewardedConfig: MediatorConfig

    val sdkExtraParams: Map<String, String>

    val bannerDisabledNetworks: Set<AdNetwork>

    val interDisabledNetworks: Set<AdNetwork>

    val rewardedDisabledNetworks: Set<AdNetwork>

    val isCreativeDebuggerEnabled: Boolean

    val isSelectiveInitEnabled: Boolean

    // Only the mediator strategy is checked; every other strategy is disabled.
    override fun isEnabledFor(format: AdFormat, strategy: BiddingStrategy): Boolean =
        when (strategy) {
            // Example: isEnabledFor(BANNER, MEDIATOR) returns bannerConfig.isEnabled, which is
            // false for the default config because its banner part is the fallback.
            BiddingStrategy.MEDIATOR -> when (format) {
                AdFormat.BANNER -> bannerConfig.isEnabled
                AdFormat.INTERSTITIAL -> interConfig.isEnabled
                AdFormat.REWARDED -> rewardedConfig.isEnabled
            }
            else -> false
        }

    /**
     * A shortcut that fixes the strategy to MEDIATOR.
     */
    override fun isEnabledForMediator(format: AdFormat): Boolean =
        isEnabledFor(format, BiddingStrategy.MEDIATOR)
}
