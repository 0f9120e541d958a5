/*
 * Carries IronSource post-bid settings: a TreeMap of instance ids keyed by ComparableDouble, an
 * auction config and an enabled flag. Equality, hash and string form are written by hand over all
 * three fields, so two configs are equal only when the flag, the map entries and the auction
 * config all match.
 */
package app.ironsource

import com.lorrafen.ads.ComparableDouble
import ad.network.config.AuctionConfig
import ad.network.config.DalvaVelConfigSpec
import java.util.SortedMap
import java.util.TreeMap

class IronSourceDalvaVelConfigImpl(
    private val instanceIds: TreeMap<ComparableDouble, String>,
    private val auctionConfig: AuctionConfig,
    private val isEnabled: Boolean
) : DalvaVelConfigSpec {

    /**
     * Returns the same TreeMap typed as a SortedMap, so iteration follows ascending key order.
     */
    val sortedInstanceIds: SortedMap<ComparableDouble, String>
        get() = instanceIds

    override fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun getAuctionConfig(): AuctionConfig {
        return auctionConfig
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IronSourceDalvaVelConfigImpl) return false
        if (isEnabled != other.isEnabled) return false
        if (instanceIds != other.instanceIds) return false
        if (auctionConfig != other.auctionConfig) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeds with 1 or 0 from the flag, then folds in each hash with 31, e.g. enabled gives
        // (1*31+mapHash)*31+configHash.
        var result = if (isEnabled) 1 else 0
        result = result * 31 + instanceIds.hashCode()
        return result * 31 + auctionConfig.hashCode()
    }

    override fun toString(): String {
        return "IronSourceDalvaVelConfigImpl(isEnabled=$isEnabled, instanceIds=$instanceIds, auctionConfig=$auctionConfig)"
    }
}
