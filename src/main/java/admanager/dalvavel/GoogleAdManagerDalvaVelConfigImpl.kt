package admanager.dalvavel

import ad.network.config.AuctionConfig
import dalvavel.DalvaVelConfigSpec
import java.util.TreeMap

/**
 * Google Ad Manager post-bid [DalvaVelConfigSpec] implementation.
 */
data class GoogleAdManagerDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    val adUnitIds: TreeMap<Double, String>,
    override val auctionConfig: AuctionConfig
) : DalvaVelConfigSpec
