/*
 * Bundles the Amazon config, both providers, the logger and the price ceiling that
 * AmazonBannerAdapter splits between its two mediation branches.
 */
package ads.banner

import amazon.AmazonConfig
import applovin.MaxProvider
import levelplay.LevelPlayProvider
import quaterex.AdLogger
import pricing.PriceCeiling

class BannerDependencies(
    val amazonConfig: AmazonConfig,
    val maxProvider: MaxProvider,
    val levelPlayProvider: LevelPlayProvider,
    val logger: AdLogger,
    val priceCeiling: PriceCeiling
)
