/*
 * Supplies the interstitial variant of the shared config to DalvaVelAdapter, reading it from
 * adapterConfig on each call rather than keeping a copy.
 */
package app.ads.inneractive

import ads.inneractive.InneractiveDalvaVelConfigImpl
import app.fyber.FyberInterstitialInitializer
import app.bralevel.DalvaVelAdapter

internal class AdSettings2(initializer: FyberInterstitialInitializer) :
    DalvaVelAdapter(initializer) {

    override fun dalvaVelConfig(): InneractiveDalvaVelConfigImpl {
        return adapterConfig.config.dalvaVelInterstitialConfig
    }
}
