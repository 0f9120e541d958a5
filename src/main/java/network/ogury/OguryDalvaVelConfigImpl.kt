package network.ogury

import java.util.TreeMap
import k6.AuctionConfig
import k6.DalvaVelConfigSpec

/**
 * TreeMap keeps ad units ordered by key, so iteration order is stable.
 */
data class OguryDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val adUnits: TreeMap<String, String>
) : DalvaVelConfigSpec<List<String>>
