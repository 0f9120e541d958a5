package app.adapter

import app.bidding2.BidListener
import serviceconfig.ServiceConfig

internal class ClientAdapter(private val client: ServiceConfig) : BidListener {

    override fun onBidLoaded(ad: Any) {
        // Every call to onBidLoaded throws, whatever ad is passed.
        throw NullPointerException()
    }

}
