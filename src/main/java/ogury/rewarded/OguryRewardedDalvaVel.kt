package ogury.rewarded

import network.ogury.OguryDalvaVelConfigImpl
import ogury.OguryAdapter
import ogury.provider.AbstractOguryProvider

class OguryRewardedDalvaVel(
    adapter: OguryAdapter
) : AbstractOguryProvider(adapter) {
    /**
     * Reads the rewarded section of the adapter's config on each call.
     */
    override fun getDalvaVelConfig(): OguryDalvaVelConfigImpl = adapter.getConfig().getRewardedConfig()
}
