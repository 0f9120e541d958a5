/*
 * Specializes the InMobi bid adapter for banners by returning the banner config taken from the
 * wrapped adapter's configuration.
 */
package ads.inmobi2

import ads.inmobi.InMobiBidAdapter
import network.inmobi.InMobiAdapter
import dalvavel.inmobi.InMobiDalvaVelConfig

internal class BannerAdProvider(
    inMobiAdapter: InMobiAdapter
) : InMobiBidAdapter(inMobiAdapter) {

    override fun getConfig(): InMobiDalvaVelConfig = adapter.config.getDalvaVelBannerConfig()
}
