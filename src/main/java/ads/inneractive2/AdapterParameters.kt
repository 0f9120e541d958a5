package ads.inneractive2

import ads.inneractive.InneractiveDalvaVelConfigImpl
import app.fyber.FyberInterstitialInitializer
import app.bralevel.DalvaVelAdapter

/**
 * networkConfig re-reads the provider adapter's dalvaVelConfig on every access.
 */
internal class AdapterParameters(providerAdapter: FyberInterstitialInitializer) : DalvaVelAdapter(providerAdapter) {
    override fun dalvaVelConfig(): InneractiveDalvaVelConfigImpl = adapterConfig.config.dalvaVelBannerConfig
}
