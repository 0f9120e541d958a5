/*
 * Supplies the AdMob interstitial shower with its configuration, which is read from the injected
 * dependencies on each access.
 */
package admob.interstitial

import ads.admob.config2.AdMobDependencies
import ads.admob.config.AdMobDalvaVelConfig as AdMobDalvaVelInterstitialConfig
import dalvavel.BaseShower

internal class AdMobBaseShower(params: AdMobDependencies) : BaseShower(params) {

    override val config: AdMobDalvaVelInterstitialConfig
        get() = dependencies.config.dalvaVelInterstitialConfig

}
