/*
 * Keeps at most one successful bid per ad network in the cache's result map. A new success is
 * compared with the stored one, and the loser reports a bid loss and is destroyed. Only a winning
 * success, or any non-success result, is emitted downstream.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import kotlinx.coroutines.flow.FlowCollector
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import postbidlog.DalvaVelLogHolder

internal class ReuseLoadFlow(
    private val cache: DalvaVelLoaderCache<AdsInstance, BidRequestParams>,
    private val adapter: DalvaVelAdapter<BidRequestParams, AdsInstance>,
    private val outFlow: FlowCollector<DalvaVelRequestResult<AdsInstance>>,
) {


    suspend fun handle(result: DalvaVelRequestResult<AdsInstance>){

        if (result is DalvaVelRequestResult.Success) {
            result.isDestroyed = true
            val currentCachedLoader = cache.loaderMap[adapter.adNetwork]
            if (currentCachedLoader != null) {
                // Carries the cached loader's reuse count onto the result; without a cached
                // loader, retryCount is left as it was.
                result.retryCount = currentCachedLoader.reusedCount
            }
            if (isBetterBid(result, cache.resultMap[adapter.adNetwork])) {
                // put returns the replaced entry, which is null for the first success on this
                // network.
                val prevResult = cache.resultMap.put(adapter.adNetwork, result)
                if (prevResult != null) {
                    DalvaVelLogHolder.logger.logFine { "[Reuse] destroy losing OLD pound bid" }
                    prevResult.reportBidLoss()
                    prevResult.destroy()
                }
            } else {
                DalvaVelLogHolder.logger.logFine { "[Reuse] destroy losing NEW pound bid" }
                result.reportBidLoss()
                result.destroy()
                // Returning here keeps the losing bid from reaching outFlow.
                return
            }
        }
        outFlow.emit(result)
    }
}
