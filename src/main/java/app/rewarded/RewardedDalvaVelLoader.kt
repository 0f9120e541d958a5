/*
 * Runs one rewarded post-bid round per loadBid call. It builds a request from the current adapter
 * set and has the inherited controller calculate that request with the predicted price and
 * per-call params. It then hands the outcome to the base run.
 */
package app.rewarded

import ads.rewarded.subscription.RewardedSubscriptionConfig
import android.app.Activity
import app.solrorel.DalvaVelConfigMap
import app.solrorel.DalvaVelRequest
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import impression.ImpressionId
import dalvavel.config.DalvaVelBaseConfig
import dalvavel.data.DalvaVelDataSource
import dalvavel.timer.DalvaVelTimer
import brivitra.DalvaVelAdapterSet
import brivitra.DalvaVelLoaderBase

/**
 * Rewarded post-bid loader.
 */
class RewardedDalvaVelLoader(
    adFormat : AdFormat,
    dataSource : DalvaVelDataSource,
    adapterSet : DalvaVelAdapterSet<Any>,
    config : DalvaVelBaseConfig,
    dalvaVelTimer: DalvaVelTimer
) : DalvaVelLoaderBase<RewardedSubscriptionConfig, RewardedDalvaVelParams, Any>(
    adFormat,
    dataSource,
    adapterSet,
    config,
        dalvaVelTimer
    )
{
    /**
     * A null predictedPrice is passed through to calculate unchanged.
     */
    suspend fun loadBid(
        activity: Activity,
        id: ImpressionId,
        predictedPrice: ComparableDouble?,
    ): DalvaVelConfigMap<out RewardedSubscriptionConfig> {
        // Called before the adapter set is read or any request is built.
        checkState()
        // Read on each call, so every request uses the set as it is at call time.
        val adapters = adapterSet.adapters
        val request = DalvaVelRequest(adFormat, adapters)

        // Built fresh for each call from the caller's activity and impression id.
        val params = RewardedDalvaVelParams(activity, id)
        val proxy = controller
            .calculate(
                id,
                request,
                predictedPrice,
                params,
                DalvaVelAdapterSet.defaultAdapterChecker(),
                DalvaVelAdapterSet.defaultDelayPolicy(),
            )
        // The same id and request that were given to calculate are passed to run together with its
        // result.
        return run(id, request, proxy)
    }
}
