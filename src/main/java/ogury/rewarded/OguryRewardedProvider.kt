package ogury.rewarded

import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import bidding.DalvaVelParams
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.ComparableDouble
import com.ogury.ad.OguryRewardedAd
import events.EventTracker
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.DalvaVelLog
import ogury.rewarded.di.OguryRewardedDi
import session.LifecycleTracker

class OguryRewardedProvider(
    params: OguryRewardedDi
) : RewardedDalvaVelAdapterBase<String, OguryRewardedDalvaVel>(
    params.provider,
    params.dependencies.eventTracker.calendar
) {

    val eventTracker: EventTracker = params.dependencies.eventTracker
    val sessionTracker: LifecycleTracker = params.dependencies.sessionTracker

    /**
     * Triple holds an index, price floor and ad unit; only the floor and unit are used here.
     */
    override suspend fun loadAd(
        priceAndUnit: Triple<Int, ComparableDouble, String>?,
        requestParams: DalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult {
        // Unchecked cast; any other params type throws ClassCastException.
        val request = requestParams as RewardedDalvaVelParams

        if (priceAndUnit == null) {
            // Empty ad unit id because no unit was chosen.
            return createErrorResult("", "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = priceAndUnit.second.value
        val adUnit = priceAndUnit.third
        DalvaVelLog.config { "[OguryRewarded] process request with priceFloor $priceFloor & adUnit: $adUnit" }

        // Suspends until the load listener resumes with success or error; a cancelled caller is
        // ignored by the listener's isActive checks.
        return suspendCancellableCoroutine { continuation ->
            val loadListener = OguryRewardedLoadListener(
                continuation = continuation,
                provider = this@OguryRewardedProvider,
                request = request,
                priceFloor = priceFloor,
                startTime = startTime,
                adUnitId = adUnit
            )

            val ad = OguryRewardedAd(request.activity, adUnit)
                .apply {
                    // Listener is set before load so no load callback can be missed.
                    setListener(loadListener)
                    load()
                }
        }
    }
}
