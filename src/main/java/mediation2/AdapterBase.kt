/*
 * Builds auction settings for an ad format. The step comes from the price config, falling back to
 * the ads config's floor step and then to a default for each format. The priority comes only from
 * the price config, run through RangeUtils. Both when-expressions cover every format, so each
 * format yields both values.
 */
package mediation2

import ad.network.config.AuctionConfig
import dalvavel.DalvaVelConfigSpec
import app.ranges.RangeUtils
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdPriceConfig
import config.AdsConfigDto

internal abstract class AdapterBase<T : DalvaVelConfigSpec> {

    abstract val network: AdNetwork

    abstract val format: AdFormat

    companion object {
        @JvmStatic
        fun createConfig(
            config: AdsConfigDto?,
            priceConfig: AdPriceConfig?,
            format: AdFormat
        ): AuctionConfig = AuctionConfig(
            step = when (format) {
                // Banners default to a step of 0.05, while interstitial and rewarded ads default
                // to 1.0.
                AdFormat.BANNER -> {
                    priceConfig?.bannerStep.valueOrDefault(
                        config?.bannerConfig?.dalvaVelConfig?.priceFloorStep,
                        default = 0.05
                    )
                }
                AdFormat.INTERSTITIAL -> {
                    priceConfig?.interStep.valueOrDefault(
                        config?.interstitialConfig?.dalvaVelConfig?.priceFloorStep,
                        default = 1.0
                    )
                }
                AdFormat.REWARDED -> {
                    priceConfig?.rewardedStep.valueOrDefault(
                        config?.rewardedConfig?.dalvaVelConfig?.priceFloorStep,
                        default = 1.0
                    )
                }
            },
            priority = when (format) {
                // The three formats differ only in which priority field they read, and they share
                // the same bounds arguments.
                AdFormat.BANNER -> RangeUtils.clampOrDefault(priceConfig?.bannerPriority, 0, false, null, 0, 14)
                AdFormat.INTERSTITIAL -> RangeUtils.clampOrDefault(priceConfig?.interPriority, 0, false, null, 0, 14)
                AdFormat.REWARDED -> RangeUtils.clampOrDefault(priceConfig?.rewardedPriority, 0, false, null, 0, 14)
            }
        )

        // The receiver wins over the config value, which in turn falls back to the default
        @JvmStatic
        fun Double?.valueOrDefault(data: Double?, default: Double): Double {
            val zero = 0.0
            // The config and default pair is reduced first, and its result is passed to the outer
            // call as its fallback. The two calls differ in their boolean flag and their last
            // argument.
            return RangeUtils.clampOrDefault(
                this,
                zero,
                true,
                null,
                RangeUtils.clampOrDefault(data, zero, false, null, default, 14),
                12
            )
        }
    }
}
