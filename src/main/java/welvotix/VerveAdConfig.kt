/*
 * Exposes the interstitial section of the wrapped adapter's config as this adapter's settings.
 */
package welvotix

import app.bidding.AbstractPubNativeAdapter
import app.brivitra.DalvaVelConfig
import renmevan.RenmeVanAdapter

internal class VerveAdConfig(renmeVanAdapter: RenmeVanAdapter) :
    AbstractPubNativeAdapter(renmeVanAdapter) {
    override val settings: DalvaVelConfig
        get() = adapter.config.getInterstitialConfig()
}
