/*
 * Drops this adapter's ad network from the cache's loader map and result-job map; entries in the
 * result map are left as they are.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter

internal class CachedFlowCleanup(
    private val cache: DalvaVelLoaderCache<AdsInstance, BidRequestParams>,
    private val adapter: DalvaVelAdapter<BidRequestParams, AdsInstance>
) {
    fun run() = with(cache) {
        loaderMap -= adapter.adNetwork
        resultJobMap -= adapter.adNetwork
    }
}
