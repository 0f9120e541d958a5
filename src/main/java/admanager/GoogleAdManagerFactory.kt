package admanager

import admanagerbase.BaseAdFactory
import admanagerconfig.GoogleAdManagerDalvaVelConfig
import admanagerdi.GoogleAdManagerDi

class GoogleAdManagerFactory(providerDi: GoogleAdManagerDi) :
    BaseAdFactory(providerDi) {

    /**
     * Only the interstitial post-bid config is returned here.
     */
    override fun getDalvaVelConfig(): GoogleAdManagerDalvaVelConfig = di.config.interstitialConfig
}
