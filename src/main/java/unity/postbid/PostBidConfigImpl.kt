package unity.postbid

import ad.network.config.AuctionConfig
import com.lorrafen.ads.ComparableDouble
import dalvavel.DalvaVelConfigSpec
import java.util.TreeMap

/**
 * Unity post-bid settings of one ad format: the placement to request at each price floor, the
 * auction step and priority, and whether the format's post-bid may ask Unity.
 */
data class PostBidConfigImpl(
    val placements: TreeMap<ComparableDouble, String>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean,
) : DalvaVelConfigSpec
