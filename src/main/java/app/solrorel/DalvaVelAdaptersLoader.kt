/*
 * Declares a loader that can be switched on or off, is told when a network's adapter has loaded,
 * and runs one auction per impression as a flow of bid results.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ads.model.ImpressionId
import kotlinx.coroutines.flow.Flow
import brivitra.BidRequestParams
import brivitra.DalvaVelRequestResult

internal interface DalvaVelAdaptersLoader<AdT : AdsInstance, ParamsT : BidRequestParams> {

    fun setActive(active: Boolean)

    fun onAdapterLoaded(adNetwork: AdNetwork)

    fun createAuction(impressionId: ImpressionId, condition: DalvaVelPriorityTracker<*, *>, price: ComparableDouble?, params: ParamsT, timeoutMillis: Long, isBidding: Boolean): Flow<DalvaVelRequestResult<AdT>>

}
