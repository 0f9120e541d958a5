/*
 * Gives the base shower the rewarded section of the AdMob post-bid config, read from the shared
 * dependencies on each access.
 */
package ads.admob.rewarded

import dalvavel.BaseShower as BaseSettings
import ads.admob.config.AdMobDalvaVelConfig as DalvaVelConfig
import ads.admob.config2.AdMobDependencies as NetworkDependencies

internal class AdMobRewardedSettings(
    dependencies: NetworkDependencies
) : BaseSettings(dependencies) {
    override val config: DalvaVelConfig get() = dependencies.config.dalvaVelRewardedConfig
}
