/*
 * Supplies a disabled LevelPlay mediator configuration with its own ConfigStore for each ad type.
 * Per-type checks go through MediatorConfig.EnabledChecks, so their answers come from those
 * stores' isEnabled flags.
 */
package app.ads.config2

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.MediationSdkSupport
import k6.ConfigStore
import config.MediatorTypeConfig

class EmptyConfig : MediatorConfig {

    /**
     * Each store is created once per instance, so the config getters return the same object on
     * every read.
     */
    val bannerMediator = ConfigStore()

    val interstitialMediator = ConfigStore()

    val rewardedMediator = ConfigStore()

    override val mediationSdk: MediationSdkSupport
        get() = MediationSdkSupport.LevelPlaySupport

    override val appKey: String
        get() = ""

    override val adNetwork: AdNetwork
        get() = MediationSdkSupport.LevelPlaySupport.network

    override val interstitialConfig: MediatorTypeConfig
        get() = interstitialMediator

    /**
     * False no matter what the stores hold, and isAdEnabled does not consult this flag.
     */
    override val isEnabled: Boolean
        get() = false

    override val bannerConfig: MediatorTypeConfig
        get() = bannerMediator

    override val rewardedConfig: MediatorTypeConfig
        get() = rewardedMediator

    override fun isAdEnabled(adType: AdFormat, strategy: BiddingStrategy): Boolean =
        MediatorConfig.EnabledChecks.isEnabledFor(this, adType, strategy)

    /**
     * Example: isMediatorEnabled for interstitial returns interstitialMediator.isEnabled.
     */
    override fun isMediatorEnabled(adType: AdFormat): Boolean = isAdEnabled(adType, BiddingStrategy.MEDIATOR)
}
