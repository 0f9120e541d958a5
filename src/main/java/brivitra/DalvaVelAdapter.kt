package brivitra

import androidx.annotation.AnyThread

import ads.dalvavel.tracking.DalvaVelAttemptListener

import app.ads.state2.AdsInstance

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble

/**
 * Interface of adapter for post-bid flow
 */
internal interface DalvaVelAdapter<ParamsT : BidRequestParams, AdT : AdsInstance> {

    /**
     * Instance of [AdNetwork]
     */
    val adNetwork: AdNetwork

    /**
     * Priority of provider
     */
    val priority: Int

    /**
     * @return Active or not provider
     */
    val isEnabled: Boolean

    /**
     * Get bid price according to real [price]
     *
     * @param price Real price of AdUnit
     *
     * @return Bid price or `null`
     */
    fun getBidByPrice(price: Double): ComparableDouble?

    /**
     * Get bids values
     *
     * @param price Real price of AdUnit
     * @param bidsNum Count of bids
     *
     * @return Placement bids list
     */
    fun getBids(price: Double, bidsNum: Int): ArrayList<ComparableDouble>

    /**
     * @return Floor price of provider
     */
    fun getFloorPrice(): Double

    /**
     * Try to get a bid with [price]
     *
     * @param price Real price
     * @param params Instance of [BidRequestParams]
     * @param listener Instance of [DalvaVelAttemptListener]
     *
     * @return Instance of [DalvaVelRequestResult]
     */
    @AnyThread
    suspend fun requestBid(price: ComparableDouble?, params: BidRequestParams, listener: DalvaVelAttemptListener, isCacheResult: Boolean): DalvaVelRequestResult<AdT>
}
