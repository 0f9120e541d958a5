/*
 * Turns one rewarded bid request into a suspending BidMachine ad load. fetchBid builds the ad and
 * a request carrying the price floor, then attaches an AdLoadCallback, which resumes the coroutine
 * with the bid. The loading flag is shared by that callback and the cancellation handler, so the
 * ad is destroyed on cancel or failure only while it is still loading. networkConfig and
 * sessionTracker are public so that the callback and controller can read them.
 */
package app.bidmachine4

import services.ServiceProvider
import session.LifecycleTracker
import ads.rewarded.subscription.RewardedAd2
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import com.lorrafen.ads.ComparableDouble
import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import app.garlevo.DalvaVelLogging as DalvaVelLog
import brivitra.DalvaVelRequestResult

internal class BidMachineRewardedLoader(
    provider: RewardedRequester,
    val networkConfig: ServiceProvider,
    val sessionTracker: LifecycleTracker,
) :
    RewardedDalvaVelAdapterBase<String, RewardedRequester>(
        provider,
        networkConfig.scope
    ) {

    override suspend fun fetchBid(
        priceFloorInfo: Pair<ComparableDouble, String>?,
        params: RewardedDalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult<RewardedAd2> {

        // With no floor info the floor is 0.0, and that value is still sent to BidMachine as the
        // price floor.
        val priceFloor = priceFloorInfo?.first?.value ?: 0.0
        val priceFloorPlacement = priceFloorInfo?.second ?: ""

        DalvaVelLog.d {
            "[BidMachineRewarded] process request with priceFloor $priceFloor"
        }

        // Suspends until AdLoadCallback resumes with a result, or until the caller's coroutine is
        // cancelled.
        return suspendCancellableCoroutine { continuation ->
            val activity = params.activity
            // Stays true from here until onAdLoaded clears it. Both failure paths check it before
            // destroying the ad.
            val loading = AtomicBoolean(true)

            //create ad
            val ad = RewardedAd(activity)

            //create request
            val request = RewardedRequest.Builder()
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(priceFloor))
                .build()

            //create callback
            val loadCallback =
                AdLoadCallback(
                    priceFloor,
                    this,
                    params,
                    startTime,
                    priceFloorPlacement,
                    ad,
                    request,
                    loading,
                    continuation
                )

            // Registered before the listener is set and the load starts. If the caller cancels
            // after a successful load, the flag is false and the ad is kept for its controller.
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    ad.setListener(null)
                    ad.destroy()
                }
            }

            //set listener to ad
            ad.setListener(loadCallback)

            //start loading
            ad.load(request)
        }
    }
}
