/*
 * Declares what a banner load cycle asks of a post-bid manager: two state flags, a suspending
 * auction and a non-suspending interrupt with the same result type.
 */
package dalvavel

import ad.banner.state.BannerContainer
import app.solrorel.DalvaVelAuctionResult
import com.lorrafen.ads.ComparableDouble

/**
 * The banner post-bid manager as a banner load cycle drives it: one auction at a time above a
 * price floor; a pause or resume cuts the running auction short and hands over what it has won.
 */
internal interface BidManager {
    val isReady: Boolean
    val isLoading: Boolean

    /** An auction above [priceFloor] for the game's [placement], the one the load cycle was given. */
    suspend fun loadBanner(priceFloor: ComparableDouble?, placement: String): DalvaVelAuctionResult<BannerContainer>

    /**
     * Not suspending, so a pause or resume can take the result at once.
     */
    fun interruptAuction(isPaused: Boolean): DalvaVelAuctionResult<BannerContainer>
}
