package admob.interstitial

import admobdeps.AdMobDependencies
import ads.admob.config.AdMobDalvaVelInterstitialConfig
import dalvavel.BaseShower

/**
 * Binds the shared post-bid shower to the AdMob interstitial post-bid config.
 */
internal class AdMobBaseShower(params: AdMobDependencies) : BaseShower(params) {

    override val config: AdMobDalvaVelInterstitialConfig
        get() = dependencies.config.dalvaVelInterstitialConfig

}
