/*
 * Caches the first bid result this loader receives and returns it from later loadBid calls instead
 * of asking again. onBidResult stores the response in an atomic reference, and loadBid checks that
 * reference before delegating to the base Amazon loader.
 */
package ads.bidding

import amazon.AmazonAdResult
import amazon.AmazonWrapperImpl
import app.amazon.BaseAmazonBidLoader
import quaterex.AdLogger
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

internal abstract class SingleBidLoader(
    amazonWrapper: AmazonWrapperImpl,
    slotId: String
) : BaseAmazonBidLoader(amazonWrapper, slotId) {

    val loadedResponse = AtomicReference<AmazonAdResult>()

    override suspend fun loadBid(): AmazonAdResult? {
        // Nothing in this class clears the reference, so once set, each later call returns that
        // same result.
        val loaded = loadedResponse.get()
        return if (loaded != null) {
            AdLogger.instance.log(Level.FINE) { "$slotId load bid failed: already loaded" }
            loaded
        } else {
            super.loadBid()
        }
    }

    override fun onBidResult(response: AmazonAdResult) {
        loadedResponse.set(response)
    }
}
