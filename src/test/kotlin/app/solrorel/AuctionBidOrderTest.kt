/*
 * Pins the ordering rule behind isBetterBid with pairs of bids that differ in one key at a time.
 * Each pair is checked in both directions, so a comparison that always answered true would fail.
 */
package app.solrorel

import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.StringImpressionId
import app.ads.state2.AdsInstance
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which of two bids the auction keeps: priority first, then price, then the ad that loaded first. */
class AuctionBidOrderTest {

    /**
     * Fixed state flags; it only has to carry the impression info built in bid.
     */
    private class Ad(override val ad: AdInfoBase) : AdsInstance {
        override val isReady2 = true
        override val isShowing2 = false
        override val isClosed = false
        override val progress: gy.n_2<Int> = hz.d()
        override fun destroy() = Unit
    }

    /**
     * Price goes into both the impression and the result, while loadedAt goes into the impression
     * alone, which is where the last tie-break must read it.
     */
    private fun bid(priority: Int, price: Double, loadedAt: Long = 0L): DalvaVelRequestResult.Success<Ad> {
        val info = AdImpressionBase(AdFormat.INTERSTITIAL, StringImpressionId("imp"), price, 0L, loadedAt, AdNetwork.AdMob)
        return DalvaVelRequestResult.Success(AdNetwork.AdMob, priority, "unit", price, Ad(info))
    }

    @Test
    fun priorityThenPriceThenEarlierLoadWins() {
        // Any bid beats no bid at all.
        assertTrue(bid(1, 0.5) isBetterBid null)
        // Priority 2 beats priority 1 even though the other bid's price is eighteen times higher,
        // so priority is compared before price.
        assertTrue(bid(2, 0.5) isBetterBid bid(1, 9.0))
        assertFalse(bid(1, 9.0) isBetterBid bid(2, 0.5))
        assertTrue(bid(1, 2.0) isBetterBid bid(1, 1.0))
        assertFalse(bid(1, 1.0) isBetterBid bid(1, 2.0))
        // Equal priority and price: the bid loaded at 10 beats the one loaded at 20.
        assertTrue(bid(1, 1.0, loadedAt = 10) isBetterBid bid(1, 1.0, loadedAt = 20))
        assertFalse(bid(1, 1.0, loadedAt = 20) isBetterBid bid(1, 1.0, loadedAt = 10))
    }
}
