/*
 * Supplies the interstitial-specific InMobi bidding config, read from the wrapped adapter's config
 * on each call.
 */
package app.inmobi

import ads.inmobi.InMobiBidAdapter
import network.inmobi.InMobiAdapter
import dalvavel.inmobi.InMobiDalvaVelConfig

internal class InMobiInterstitialSettings(
    adapter: InMobiAdapter
) : InMobiBidAdapter(adapter) {

    override fun getConfig(): InMobiDalvaVelConfig {
        return adapter.config.getDalvaVelInterstitialConfig()
    }
}
