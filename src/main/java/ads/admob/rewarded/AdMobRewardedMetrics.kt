package ads.admob.rewarded

import component.BaseMetrics
import config.DalvaVelConfig
import dependency.NetworkDependencies

internal class AdMobRewardedMetrics(
    dependencies: NetworkDependencies,
) : BaseMetrics(dependencies) {
    /**
     * Metrics read the same rewarded config as settings and the component.
     */
    override fun metricsConfig(): DalvaVelConfig = dependencies.adMobConfig().rewardedConfig()
}
