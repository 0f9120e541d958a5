package postbidconfig

import ad.network.config.AuctionConfig
import com.lorrafen.ads.ComparableDouble
import dalvavel.DalvaVelConfigSpec
import java.util.TreeMap

/**
 * Verve (Pubnative) post-bid settings of one ad format: the zone id to request at each price floor.
 */
data class DalvaVelConfig2(
    val zoneIds: TreeMap<ComparableDouble, String>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean,
) : DalvaVelConfigSpec
