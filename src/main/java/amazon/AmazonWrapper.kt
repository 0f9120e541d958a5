/*
 * Declares an Amazon network provider with a suspending call that fetches one bid for a given
 * slot.
 */
package amazon

import ads.amazon.AmazonConfig
import ads.network.base.AdNetworkConfigProvider

interface AmazonWrapper : AdNetworkConfigProvider<AmazonConfig> {

    suspend fun fetchBid(adType: AmazonAdFormat, slotUuid: String): AmazonAdResult
}
