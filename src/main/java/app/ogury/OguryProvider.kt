/*
 * Ogury network whose interstitial config is re-read through loader.config each time it is
 * accessed.
 */
package app.ogury

import ads.ogury.dalvavel.BaseOguryDalvaVelNetwork
import network.ogury.OguryDalvaVelConfigImpl
import ogury.OguryAdapter

internal class OguryProvider internal constructor(
    adapter: OguryAdapter,
) : BaseOguryDalvaVelNetwork(adapter) {

    override val dalvaVelConfig: OguryDalvaVelConfigImpl
        get() = loader.config.getInterstitialConfig()
}
