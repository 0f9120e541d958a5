package app.ironsource.banner

import app.ironsource.IronSourceDalvaVelConfigImpl
import ironsource.ads.IronSourceAdapter
import dalvavel.AbstractIronSourceProvider

internal class BannerAdapterWrapper(adapter: IronSourceAdapter) : AbstractIronSourceProvider(adapter) {

    /**
     * Read from the adapter's config on every access and never cached here.
     */
    override fun getConfig(): IronSourceDalvaVelConfigImpl = adapter.config.dalvaVelBannerConfig

}
