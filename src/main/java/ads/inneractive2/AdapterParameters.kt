package ads.inneractive2

import ads.inneractive.InneractiveDalvaVelConfigImpl
import app.fyber.FyberInterstitialInitializer
import app.bralevel.DalvaVelAdapter

/**
 * networkConfig re-reads the provider adapter's dalvaVelConfig on every access.
 */
class AdapterParameters(providerAdapter: FyberInterstitialInitializer) : DalvaVelAdapter(providerAdapter) {
    override val networkConfig: InneractiveDalvaVelConfigImpl
        get() = providerAdapter.adapterConfig.dalvaVelConfig
}
