/*
 * Per format, this picks a step from the network's price config, a step from the format's post-bid
 * config and a literal default, plus a priority from the price config. Nested DefaultValues.get
 * calls then resolve them into an AuctionConfig.
 */
package auctionmapper

import ad.network.config.AuctionConfig
import com.lorrafen.ads.AdFormat
import config.AdPriceConfig
import config.AdsConfigDto
import defaults.DefaultValues

/**
 * A network's auction settings for one format: the price step between its ad units (the
 * network's own step, else the format's post-bid step, else 0.05 for banners and 1.0 otherwise)
 * and its priority among the post-bid networks (0 when unset or negative).
 */
internal fun mapAuctionConfig(config: AdsConfigDto?, priceConfig: AdPriceConfig?, format: AdFormat): AuctionConfig {
    // As an expression over the enum, this when must stay exhaustive, so a new AdFormat won't
    // compile until it gets its own triple.
    val (networkStep, formatStep, defaultStep) = when (format) {
        AdFormat.BANNER -> Triple(priceConfig?.bannerStep, config?.bannerConfig?.dalvaVelConfig?.priceFloorStep, 0.05)
        AdFormat.INTERSTITIAL -> Triple(priceConfig?.interStep, config?.interstitialConfig?.dalvaVelConfig?.priceFloorStep, 1.0)
        AdFormat.REWARDED -> Triple(priceConfig?.rewardedStep, config?.rewardedConfig?.dalvaVelConfig?.priceFloorStep, 1.0)
    }
    val priority = when (format) {
        AdFormat.BANNER -> priceConfig?.bannerPriority
        AdFormat.INTERSTITIAL -> priceConfig?.interPriority
        AdFormat.REWARDED -> priceConfig?.rewardedPriority
    }
    // The nesting sets the order: the network step is tried first, then the format step, then the
    // literal default, for example 0.05 for a banner.
    val step = DefaultValues.get(networkStep, 0.0, false, null, DefaultValues.get(formatStep, 0.0, false, null, defaultStep, 0), 0)
    return AuctionConfig(step, DefaultValues.get(priority, 0, true, null, 0, 0))
}
