package ads.inneractive

import adconfig.AuctionConfig
import adconfig.DalvaVelConfigSpec
import java.util.TreeMap

/**
 * Inneractive post-bid settings; placementIds keeps its keys sorted because it is a TreeMap.
 */
internal data class InneractiveDalvaVelConfigImpl(
    val placementIds: TreeMap<*, *>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean,
) : DalvaVelConfigSpec
