/*
 * Supplies the AdMob interstitial loader with its configuration, which is read from the injected
 * dependencies on each access.
 */
package admob.interstitial

import ads.admob.config2.AdMobDependencies
import ads.admob.config.AdMobDalvaVelConfig as AdMobDalvaVelInterstitialConfig
import dalvavel.BaseLoader

internal class AdMobBaseLoader(params: AdMobDependencies) : BaseLoader(params) {

    /**
     * Redeclared with the narrower AdMob config type, so loading code can read AdMob-specific
     * settings without a cast.
     */
    override val config: AdMobDalvaVelInterstitialConfig
        get() = dependencies.config.dalvaVelInterstitialConfig

}
