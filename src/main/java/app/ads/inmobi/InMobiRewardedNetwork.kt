/*
 * InMobi bid adapter whose config is the rewarded config read from the adapter's config on each
 * call.
 */
package app.ads.inmobi

import ads.inmobi.InMobiBidAdapter
import network.inmobi.InMobiAdapter
import dalvavel.inmobi.InMobiDalvaVelConfig

internal class InMobiRewardedNetwork(adapter: InMobiAdapter) : InMobiBidAdapter(adapter) {
    override fun getConfig(): InMobiDalvaVelConfig =
        adapter.config.getDalvaVelRewardedConfig()
}
