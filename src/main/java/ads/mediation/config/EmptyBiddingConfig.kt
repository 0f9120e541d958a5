/*
 * A bidding config that is switched off, with an empty ad unit id, no networks and no waiting for
 * bids.
 */
package ads.mediation.config

import com.lorrafen.ads.ComparableDouble

internal class EmptyBiddingConfig(

) : BiddingConfig {

    override val isEnabled: Boolean = false
    override val biddingAdUnitId: String = ""
    override val biddingNetworks: List<ComparableDouble> = emptyList()
    override val waitBidding: Boolean = false
}
