/*
 * Gives the base loader the rewarded section of the AdMob post-bid config, read from the shared
 * dependencies on each access.
 */
package ads.admob.rewarded

import dalvavel.BaseLoader as BaseMetrics
import ads.admob.config.AdMobDalvaVelConfig as DalvaVelConfig
import ads.admob.config2.AdMobDependencies as NetworkDependencies

internal class AdMobRewardedMetrics(
    dependencies: NetworkDependencies,
) : BaseMetrics(dependencies) {
    override val config: DalvaVelConfig get() = dependencies.config.dalvaVelRewardedConfig
}
