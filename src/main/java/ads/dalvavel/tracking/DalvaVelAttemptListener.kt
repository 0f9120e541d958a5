/*
 * Declares the callbacks an auction flow calls to record DalvaVel attempts: auction start, each
 * network's load start and result, reuse of an earlier successful result, two ways to finish an
 * auction, and a reset of attempt data.
 */
package ads.dalvavel.tracking

import ads.model.ImpressionId
import brivitra.NetworkAttemptKey
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult

internal interface DalvaVelAttemptListener {

    fun onAuctionStart(impressionId: ImpressionId, auctionTimeout: Long)

    fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, attemptKey: NetworkAttemptKey)

    fun onDalvaVelResult(result: DalvaVelRequestResult<*>, attemptKey: NetworkAttemptKey)

    fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: DalvaVelRequestResult.Success<*>)

    fun onAuctionFinish(result: DalvaVelRequestResult.Success<*>?)

    fun onAuctionFinishWithBidsReuse(result: DalvaVelRequestResult.Success<*>?)

    fun clearAllAttemptsInfo()

}
