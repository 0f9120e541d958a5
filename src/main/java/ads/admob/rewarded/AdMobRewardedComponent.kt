package ads.admob.rewarded

import component.BaseComponent
import component.BaseMetrics
import component.BaseSettings
import config.DalvaVelConfig
import dependency.NetworkDependencies

internal class AdMobRewardedComponent(dependencies: NetworkDependencies) : BaseComponent(dependencies) {
    override fun createMetrics(): BaseMetrics = AdMobRewardedMetrics(dependencies)
    override fun createSettings(): BaseSettings = AdMobRewardedSettings(dependencies)
    /**
     * Metrics, settings and config all resolve to the same rewarded config.
     */
    override fun config(): DalvaVelConfig = dependencies.adMobConfig().rewardedConfig()
}
