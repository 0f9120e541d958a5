/*
 * Points the base Ogury network at the rewarded section of the loader's config, read anew on each
 * access.
 */
package ogury.rewarded

import ads.ogury.dalvavel.BaseOguryDalvaVelNetwork
import network.ogury.OguryDalvaVelConfigImpl
import ogury.OguryAdapter

internal class OguryRewardedDalvaVel(
    adapter: OguryAdapter
) : BaseOguryDalvaVelNetwork(adapter) {
    override val dalvaVelConfig: OguryDalvaVelConfigImpl get() = loader.config.getRewardedConfig()
}
