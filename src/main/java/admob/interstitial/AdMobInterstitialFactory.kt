/*
 * Produces the AdMob loader and shower and exposes the AdMob interstitial config from the shared
 * dependencies.
 */
package admob.interstitial

import ads.admob.config2.AdMobDependencies
import ads.admob.config.AdMobDalvaVelConfig as AdMobDalvaVelInterstitialConfig
import dalvavel.BaseFactory
import dalvavel.BaseLoader
import dalvavel.BaseShower

internal class AdMobInterstitialFactory(params: AdMobDependencies) : BaseFactory(params) {

    override val config: AdMobDalvaVelInterstitialConfig
        get() = dependencies.config.dalvaVelInterstitialConfig

    /**
     * Each call builds a new loader that shares this factory's dependencies.
     */
    override fun createLoader(): BaseLoader {
        return AdMobBaseLoader(dependencies)
    }

    /**
     * Each call builds a new shower that shares this factory's dependencies.
     */
    override fun createShower(): BaseShower {
        return AdMobBaseShower(dependencies)
    }

}
