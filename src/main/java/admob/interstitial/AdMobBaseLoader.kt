package admob.interstitial

import admobdeps.AdMobDependencies
import ads.admob.config.AdMobDalvaVelInterstitialConfig
import dalvavel.BaseLoader

/**
 * Binds the shared post-bid loader to the AdMob interstitial post-bid config.
 */
internal class AdMobBaseLoader(params: AdMobDependencies) : BaseLoader(params) {

    override val config: AdMobDalvaVelInterstitialConfig
        get() = dependencies.config.dalvaVelInterstitialConfig

}
