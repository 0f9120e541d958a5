/*
 * Per-format Ogury DalvaVel settings whose ad unit ids are kept sorted by their ComparableDouble
 * keys.
 */
package network.ogury

import com.lorrafen.ads.ComparableDouble
import java.util.TreeMap
import ad.network.config.AuctionConfig
import dalvavel.DalvaVelConfigSpec

data class OguryDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val adUnits: TreeMap<ComparableDouble, String>
) : DalvaVelConfigSpec
