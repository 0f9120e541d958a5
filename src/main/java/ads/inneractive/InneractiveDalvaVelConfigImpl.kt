/*
 * Data holder for Inneractive DalvaVel settings; placementIds is a TreeMap, so ids stay ordered by
 * their ComparableDouble keys.
 */
package ads.inneractive

import ad.network.config.AuctionConfig
import com.lorrafen.ads.ComparableDouble
import dalvavel.DalvaVelConfigSpec
import java.util.TreeMap

data class InneractiveDalvaVelConfigImpl(
    val placementIds: TreeMap<ComparableDouble, String>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean,
) : DalvaVelConfigSpec
