/*
 * Is a PubNative adapter wrapper whose settings are the banner config, fetched again from the
 * adapter's config on every read.
 */
package app.verve

import app.brivitra.DalvaVelConfig
import app.bidding.AbstractPubNativeAdapter
import renmevan.RenmeVanAdapter

internal class VerveAdInfo(renmeVanAdapter: RenmeVanAdapter) : AbstractPubNativeAdapter(renmeVanAdapter) {

    override val settings: DalvaVelConfig
        get() = adapter.config.getBannerConfig()
}
