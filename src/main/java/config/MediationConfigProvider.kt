/*
 * Maps the k6.MediationConfigProvider members onto this interface's own. Implementers supply
 * mediationSdk, interstitialConfig, isAdEnabled and isMediatorEnabled, and the overrides forward
 * to them.
 */
package config

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.MediationSdkSupport

/**
 * The mediator config as the LevelPlay configs name its members; it answers the common
 * [k6.MediationConfigProvider] through them.
 */
interface MediationConfigProvider : k6.MediationConfigProvider {
    val mediationSdk: MediationSdkSupport
    val adNetwork: AdNetwork
    /**
     * No override here forwards bannerConfig or rewardedConfig; only interstitialConfig is
     * forwarded.
     */
    val bannerConfig: MediatorTypeConfig
    val interstitialConfig: MediatorTypeConfig
    val rewardedConfig: MediatorTypeConfig

    fun isAdEnabled(adType: AdFormat, strategy: BiddingStrategy): Boolean

    fun isMediatorEnabled(adType: AdFormat): Boolean

    override val mediationSdkSupport: MediationSdkSupport get() = mediationSdk

    override val interstitial: k6.MediatorConfig get() = interstitialConfig

    /**
     * Both arguments pass through unchanged, so the two checks always agree.
     */
    override fun isEnabledFor(format: AdFormat, strategy: BiddingStrategy): Boolean = isAdEnabled(format, strategy)

    override fun isEnabledForMediator(format: AdFormat): Boolean = isMediatorEnabled(format)
}
