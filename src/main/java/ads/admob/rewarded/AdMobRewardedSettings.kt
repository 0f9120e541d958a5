package ads.admob.rewarded

import component.BaseSettings
import config.DalvaVelConfig
import dependency.NetworkDependencies

internal class AdMobRewardedSettings(
    dependencies: NetworkDependencies
) : BaseSettings(dependencies) {
    /**
     * Settings read the same rewarded config as metrics and the component.
     */
    override fun settingsConfig(): DalvaVelConfig = dependencies.adMobConfig().rewardedConfig()
}
