package app.verve

import postbidconfig.DalvaVelConfig2
import app.bidding.AbstractPubNativeAdapter
import renmevan.RenmeVanAdapter

/**
 * Post-bid config is read from the adapter config on each access.
 */
internal class VerveAdInfo(renmeVanAdapter: RenmeVanAdapter) : AbstractPubNativeAdapter(renmeVanAdapter) {

    override val settings: DalvaVelConfig2
        get() = adapter.config.getBannerConfig()
}
