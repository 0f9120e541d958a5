/*
 * Lets a mediator report availability and build an auction loader, with or without a timeout.
 */
package app.ads.rewarded

import ads.mediator.auction.AuctionLoader

interface RewardedProvider {
    val isAvailable: Boolean
    fun createLoader(timeoutEnabled: Boolean): AuctionLoader
}
