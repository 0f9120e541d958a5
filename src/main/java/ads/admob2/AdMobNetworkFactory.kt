/*
 * Groups the AdMob adapters for one network; each getter builds a new adapter instance on every
 * read, and all of them share the network's banner dalvavel configuration.
 */
package ads.admob2

import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import app.ads.admob.AdMobBaseAdapter
import app.ads.admob.AdMobBaseWrapper
import app.ads.admob.AdMobCompositeAdapter

internal class AdMobNetworkFactory(adNetwork: AdMobAdNetwork) : AdMobCompositeAdapter(adNetwork) {
    override val interstitialAdapter: AdMobBaseAdapter get() = AdMobInterstitialFactory(network)

    override val bannerAdapter: AdMobBaseWrapper get() = AdMobRewardedFactory(network)

    override val dalvaVelConfig: AdMobDalvaVelConfig get() = network.config.dalvaVelBannerConfig
}
