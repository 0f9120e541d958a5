/*
 * Extends the shared post-bid manager for rewarded ads. load runs one auction and parks its
 * result, and stop ends the cycle and turns the result into a LoadResult. The two volatile fields
 * are shared between a suspended load and a stop; loading also tells load whether a stop has
 * already run.
 */
package brivitra

import activity.tracker.ActivityTracker
import ads.dalvavel.tracking.DalvaVelAttemptListener
import ads.model.ImpressionId
import ads.rewarded.subscription.RewardedAd2
import ads.rewarded.subscription.RewardedDalvaVelSource
import app.ads.loader.LoadCycleProperties
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import app.solrorel.DalvaVelAuctionResult
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import dalvavel.config.DalvaVelConfig
import outcome.LoadResult

/**
 * The rewarded post-bid auction as the rewarded controller drives it: [load] runs one auction of
 * the rewarded adapters above the mediator ad's price on the resumed activity, [stop] hands over
 * its winner (while it still runs, the best bid so far).
 */
internal class RewardedDalvaVelManager(
    callback: DalvaVelAttemptListener,
    adapterSource: AdapterSource<RewardedDalvaVelAdapterBase<*, *>>,
    config: DalvaVelConfig,
    private val impressionId: () -> ImpressionId,
    private val activities: ActivityTracker,
) : BaseDalvaVelManager<RewardedAd2, RewardedDalvaVelParams, RewardedDalvaVelAdapterBase<*, *>>(
    AdFormat.REWARDED, callback, adapterSource, config, LoadCycleProperties.DEFAULT.copy(name = "Rewarded"),
), RewardedDalvaVelSource {

    @Volatile
    private var loading = false

    /** The ended auction's result, kept until [stop] takes it. */
    @Volatile
    private var result: DalvaVelAuctionResult<RewardedAd2>? = null

    override val isEnabled: Boolean get() = hasEnabledAdapters()

    override fun isLoading() = loading

    override suspend fun load(priceFloor: ComparableDouble?) {
        // Without a resumed activity no auction runs, and loading stays false.
        val activity = activities.getResumedActivity() ?: return
        // Set before the auction, so isLoading stays true for the whole auction and a stop can
        // clear it.
        loading = true
        try {
            val id = impressionId()
            val ended = loadAuction(id, priceFloor, RewardedDalvaVelParams(activity, id))
            // A stop during the auction already took its result.
            if (loading) result = ended
        } finally {
            // The finally block clears the flag even when the auction throws or the coroutine is
            // cancelled.
            loading = false
        }
    }

    override fun stop(isInterrupted: Boolean): LoadResult {
        loading = false
        // Uses finishLoadCycle's result when it returns one, otherwise the result parked by a load
        // that has ended.
        val ended = finishLoadCycle(isInterrupted) ?: result
        result = null
        // Anything but a SuccessResult, including null, becomes LoadResult.Failure.
        return (ended as? DalvaVelAuctionResult.SuccessResult)?.let { LoadResult.Success(it.ad) } ?: LoadResult.Failure
    }
}
