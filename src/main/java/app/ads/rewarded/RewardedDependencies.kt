/*
 * Bundles the collaborators that the rewarded mediator controller passes into whichever MAX or
 * LevelPlay mediator it builds.
 */
package app.ads.rewarded

import ads.mediation.max.MaxConfig
import components.AppComponents
import ironsource.ads.LevelPlayAdNetwork
import quaterex.AdLogger
import pricing.PriceCeiling
import stats.AdAnalytics

internal class RewardedDependencies(
    val adConfigStore: AppComponents,
    val amazonConfig: MaxConfig,
    val levelPlayConfig: LevelPlayAdNetwork,
    val logger: AdLogger,
    val priceCeiling: PriceCeiling,
    val analytics: AdAnalytics,
)
