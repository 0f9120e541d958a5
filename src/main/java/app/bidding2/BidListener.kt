/*
 * Callbacks for when a bid loads, fails or expires.
 */
package app.bidding2

import ad.analytics.impression.AdRevenueEvent

 interface BidListener<ID : Any, BIP> {
    fun onBidLoaded(bid: Any)

    fun onBidFailed(ad: AdRevenueEvent)

    fun onBidExpired(ad: AdRevenueEvent)
}
