package ads.admanager

import m6.AdapterSettings
import o6.AdAdapterBase
import r6.AdConfig

/**
 * Ad config is read from the App instance on every access and not stored in the adapter.
 */
internal class AdManagerBannerAdapter(config: AdapterSettings) :
    AdAdapterBase(config = config) {

    override val adConfig: AdConfig
        get() = App.get().adConfig
}
