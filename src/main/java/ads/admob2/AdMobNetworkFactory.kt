package ads.admob2

import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import app.ads.admob.AdMobBaseAdapter
import app.ads.admob.AdMobBaseWrapper
import app.ads.admob.AdMobCompositeAdapter

/**
 * All three getters use the same adNetworkConfig, and each adapter call builds a new instance.
 */
class AdMobNetworkFactory(adNetwork: AdMobAdNetwork) : AdMobCompositeAdapter(adNetwork) {
    override fun getBannerAdapter(): AdMobBaseAdapter = AdMobInterstitialFactory(adNetwork)

    override fun getInterstitialAdapter(): AdMobBaseWrapper = AdMobRewardedFactory(adNetwork)

    override fun getConfig(): AdMobDalvaVelConfig = adNetwork.config().adNetworkConfig
}
