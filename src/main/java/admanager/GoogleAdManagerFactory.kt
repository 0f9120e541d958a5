/*
 * Gives the base network class the Google Ad Manager interstitial config, read from the provider's
 * config each time the getter is called.
 */
package admanager

import ads.brivitra.BaseDalvaVelNetwork as BaseAdFactory
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl as GoogleAdManagerDalvaVelConfig
import ads.gam.config.DalvaVelConfig
import m6.AdMobInitializer

internal class GoogleAdManagerFactory(providerDi: AdMobInitializer<DalvaVelConfig>) :
    BaseAdFactory(providerDi) {

    override val config: GoogleAdManagerDalvaVelConfig get() = provider.config.dalvaVelInterstitialConfig
}
