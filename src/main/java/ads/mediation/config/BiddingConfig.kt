/*
 * Bidding settings per format: an on switch, a bidding ad unit id, a ComparableDouble list and a
 * wait flag.
 */
package ads.mediation.config

import com.lorrafen.ads.ComparableDouble

internal interface BiddingConfig {

    val isEnabled: Boolean

    val biddingAdUnitId: String

    val biddingNetworks: List<ComparableDouble>

    val waitBidding: Boolean
}
