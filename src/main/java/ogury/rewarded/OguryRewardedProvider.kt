/*
 * Requests one Ogury rewarded ad for a chosen price floor and ad unit and suspends until the load
 * listener reports success or error.
 */
package ogury.rewarded

import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import ads.rewarded.subscription.RewardedAd2
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.ComparableDouble
import com.ogury.ad.OguryRewardedAd
import services.ServiceProvider as EventTracker
import kotlinx.coroutines.suspendCancellableCoroutine
import app.garlevo.DalvaVelLogging as DalvaVelLog
import session.LifecycleTracker

internal class OguryRewardedProvider(
    provider: OguryRewardedDalvaVel,
    val eventTracker: EventTracker,
    val sessionTracker: LifecycleTracker
) : RewardedDalvaVelAdapterBase<String, OguryRewardedDalvaVel>(
    provider,
    eventTracker.scope
) {

    /**
     * The pair holds the price floor and the ad unit.
     */
    override suspend fun fetchBid(
        priceAndUnit: Pair<ComparableDouble, String>?,
        request: RewardedDalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult<RewardedAd2> {

        // With no ad unit selected, fails immediately with an empty ad unit id rather than
        // contacting Ogury.
        if (priceAndUnit == null) {
            return createErrorBid("", "Unable to serve ad due to missing adUnit.")
        }
        // Example: a pair of (2.5, "unit-a") gives a floor of 2.5, which also becomes the price of
        // a successful bid.
        val priceFloor = priceAndUnit.first.value
        val adUnit = priceAndUnit.second
        DalvaVelLog.config { "[OguryRewarded] process request with priceFloor $priceFloor & adUnit: $adUnit" }

        return suspendCancellableCoroutine { continuation ->
            val loadListener = OguryRewardedLoadListener(
                continuation = continuation,
                provider = this@OguryRewardedProvider,
                request = request,
                priceFloor = priceFloor,
                startTime = startTime,
                adUnitId = adUnit
            )

            // The listener is attached before load() so no load callback is missed; the coroutine
            // stays suspended until that listener resumes it.
            val ad = OguryRewardedAd(request.activity, adUnit)
                .apply {
                    setListener(loadListener)
                    load()
                }
        }
    }
}
