package app.ironsource.banner

import app.ironsource.IronSourceDalvaVelConfigImpl
import ironsource.ads.IronSourceAdapter
import dalvavel.AbstractIronSourceProvider

class BannerAdapterWrapper(adapter: IronSourceAdapter) : AbstractIronSourceProvider(adapter) {

    /**
     * Evaluated through config.get() on every access and never cached here.
     */
    override val adapter: IronSourceDalvaVelConfigImpl
        get() = config.get().dalvaVelConfig

}
