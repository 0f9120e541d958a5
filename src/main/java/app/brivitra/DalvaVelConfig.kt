/*
 * Holds a zone id map keyed by ComparableDouble, an auction config and an enabled flag, and gives
 * the class value equality and a text form over all three fields.
 */
package app.brivitra

import ad.network.config.AuctionConfig
import com.lorrafen.ads.ComparableDouble
import dalvavel.DalvaVelConfigSpec
import java.util.TreeMap

class DalvaVelConfig(
    val zoneIds: TreeMap<ComparableDouble, String>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean
) : DalvaVelConfigSpec {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalvaVelConfig) return false
        if (isEnabled != other.isEnabled) return false
        if (auctionConfig != other.auctionConfig) return false
        if (zoneIds != other.zoneIds) return false
        return true
    }

    /**
     * Folds the same three fields that equals compares, so equal configs hash alike; for example,
     * an enabled config starts at 1, is multiplied by 31 and has the auction config hash added,
     * then is multiplied by 31 again with the zone map hash added.
     */
    override fun hashCode(): Int {
        var result = if (isEnabled) 1 else 0
        result = result * 31 + auctionConfig.hashCode()
        return result * 31 + zoneIds.hashCode()
    }

    override fun toString(): String =
        "PubnativeDalvaVelConfigImpl(isEnabled=$isEnabled, auctionConfig=$auctionConfig, zoneIds=$zoneIds)"
}
