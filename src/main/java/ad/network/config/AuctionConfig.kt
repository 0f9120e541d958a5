/*
 * Auction step and priority as value data compared field by field.
 */
package ad.network.config

import com.lorrafen.ads.ComparableDouble

/**
 * Auction step and priority of an ad network.
 */
class AuctionConfig(
    val step: Double,
    val priority: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuctionConfig) return false

        if (!ComparableDouble.isEqual(step, other.step)) return false
        if (priority != other.priority) return false

        return true
    }

    /**
     * The hash is 31 times step.hashCode() plus priority, so priority 3 adds exactly 3 to the step
     * part.
     */
    override fun hashCode(): Int {
        var result: Int = step.hashCode()
        result = 31 * result + priority
        return result
    }

    override fun toString(): String {
        return "AdNetworkAuctionConfigImpl(step=$step, priority=$priority)"
    }
}
