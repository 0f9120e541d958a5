package ads.admanager

import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl as AdConfig
import ads.brivitra.BaseDalvaVelNetwork as AdAdapterBase
import ads.gam.config.DalvaVelConfig
import m6.AdMobInitializer as AdapterSettings

/**
 * Ad config is read from the network's config on every access and not stored in the adapter.
 */
internal class AdManagerBannerAdapter(config: AdapterSettings<DalvaVelConfig>) :
    AdAdapterBase(config) {

    override val config: AdConfig
        get() = provider.config.dalvaVelBannerConfig
}
