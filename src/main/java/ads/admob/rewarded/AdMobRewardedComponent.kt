/*
 * Builds the rewarded post-bid loader and shower from the shared AdMob dependencies. All three
 * read the rewarded section of the AdMob post-bid config.
 */
package ads.admob.rewarded

import dalvavel.BaseFactory as BaseComponent
import dalvavel.BaseLoader as BaseMetrics
import dalvavel.BaseShower as BaseSettings
import ads.admob.config.AdMobDalvaVelConfig as DalvaVelConfig
import ads.admob.config2.AdMobDependencies as NetworkDependencies

internal class AdMobRewardedComponent(dependencies: NetworkDependencies) : BaseComponent(dependencies) {
    /**
     * The loader role is filled by AdMobRewardedMetrics and the shower role by
     * AdMobRewardedSettings.
     */
    override fun createLoader(): BaseMetrics = AdMobRewardedMetrics(dependencies)
    override fun createShower(): BaseSettings = AdMobRewardedSettings(dependencies)
    override val config: DalvaVelConfig get() = dependencies.config.dalvaVelRewardedConfig
}
