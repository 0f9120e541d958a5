/*
 * Supplies the AdMob wrapper with the network's banner dalvavel configuration; AdMobNetworkFactory
 * uses it as its banner adapter.
 */
package ads.admob2

import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import app.ads.admob.AdMobBaseWrapper

internal class AdMobRewardedFactory(adNetwork: AdMobAdNetwork) : AdMobBaseWrapper(adNetwork) {

    override val dalvaVelConfig: AdMobDalvaVelConfig
        get() = network.config.dalvaVelBannerConfig
}
