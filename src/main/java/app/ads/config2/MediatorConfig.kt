/*
 * Defines a mediator configuration with an app key, plus one enablement helper shared by the
 * implementations.
 */
package app.ads.config2

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import config.MediationConfigProvider
import networkconfig.ConfigModel

interface MediatorConfig : MediationConfigProvider, ConfigModel {
    val appKey: String

    object EnabledChecks {
        // Ordinals: 0 banner, 1 interstitial, 2 rewarded.
        @JvmStatic
        fun isEnabledFor(config: MediatorConfig, adType: AdFormat, strategy: BiddingStrategy): Boolean = when (strategy) {
            // Only MEDIATOR can give true, and every other strategy yields false for all formats.
            // Example: rewarded with MEDIATOR returns rewardedConfig.isEnabled.
            BiddingStrategy.MEDIATOR -> when (adType.ordinal) {
                0 -> config.bannerConfig.isEnabled
                1 -> config.interstitialConfig.isEnabled
                2 -> config.rewardedConfig.isEnabled
                else -> throw NoWhenBranchMatchedException()
            }

            else -> false
        }
    }
}
