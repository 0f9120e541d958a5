/*
 * Supplies the base AdMob adapter with the network's banner dalvavel configuration as its
 * settings.
 */
package ads.admob2

import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import app.ads.admob.AdMobBaseAdapter

internal class AdMobInterstitialFactory(adNetwork: AdMobAdNetwork) : AdMobBaseAdapter(adNetwork) {

    override val settings: AdMobDalvaVelConfig
        get() = network.config.dalvaVelBannerConfig
}
