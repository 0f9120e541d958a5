/*
 * Bidding settings as data, exposing the constructor's floors list as biddingNetworks.
 */
package ads.mediation.config

import com.lorrafen.ads.ComparableDouble

internal data class MaxBiddingConfigImpl(
    override val biddingAdUnitId: String,
    override val isEnabled: Boolean,
    private val floors: List<ComparableDouble>,
    override val waitBidding: Boolean
) : BiddingConfig {

    /**
     * Returns the same floors list on every read.
     */
    override val biddingNetworks: List<ComparableDouble>
        get() = floors

    // Hashes and prints isEnabled first, ahead of the constructor order.
    override fun hashCode(): Int {
        // Uses the same four fields that the generated equals compares, so equal configs still
        // hash equally.
        var result = if (isEnabled) 1 else 0
        result = result * 31 + biddingAdUnitId.hashCode()
        result = result * 31 + floors.hashCode()
        // Example: with isEnabled true, id hash a, floors hash b and waitBidding false, the result
        // is ((1*31+a)*31+b)*31+0.
        return result * 31 + (if (waitBidding) 1 else 0)
    }

    override fun toString(): String =
        "MaxBiddingConfigImpl(isEnabled=$isEnabled, biddingAdUnitId=$biddingAdUnitId, floors=$floors, waitBidding=$waitBidding)"
}
