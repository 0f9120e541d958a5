package ads.inneractive

import ad.network.config.AuctionConfig
import dalvavel.DalvaVelConfigSpec
import java.util.TreeMap

/**
 * Inneractive post-bid settings; placementIds keeps its keys sorted because it is a TreeMap.
 */
data class InneractiveDalvaVelConfigImpl(
    val placementIds: TreeMap<*, *>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean,
) : DalvaVelConfigSpec
