/*
 * Describes the Google Ad Manager rewarded network for the loader. The getter reads the rewarded
 * configuration from the initializer's provider on every access.
 */
package ads.rewarded.admanager

import ads.brivitra.BaseDalvaVelNetwork
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl as GoogleAdManagerDalvaVelConfig
import ads.gam.config.DalvaVelConfig
import m6.AdMobInitializer

internal class AdManagerRewardedSource(
    initializer: AdMobInitializer<DalvaVelConfig>
) : BaseDalvaVelNetwork(initializer) {

    override val config: GoogleAdManagerDalvaVelConfig
        get() = provider.config.dalvaVelRewardedConfig
}
