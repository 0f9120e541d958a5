/*
 * Runs one post-bid rewarded request against AdMob and suspends until the SDK answers. The bid
 * supplies a price floor and an ad unit. A RewardedLoadCallback is handed to the SDK and forwards
 * to a RewardLoadContinuation, which resumes the coroutine. Cancelling the coroutine unlinks the
 * two, so late SDK answers are dropped.
 */
package ads.admob.rewarded

import app.garlevo.DalvaVelLogging as AdMobLog
import android.os.Bundle
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import com.lorrafen.ads.ComparableDouble
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult as DalvaVelResult
import ads.rewarded.subscription.RewardedAd2 as Ad
import session.LifecycleTracker
import services.ServiceProvider as ComponentSource
import java.util.logging.Level
import kotlin.math.roundToInt

/**
 * Loads [RewardedAd] for post-bid requests.
 */
internal class AdMobRewardedLoader(
    component: AdMobRewardedComponent,
    val componentSource: ComponentSource,
    val sessionTracker: LifecycleTracker,
) : RewardedDalvaVelAdapterBase<String, AdMobRewardedComponent>(
    component,
    componentSource.scope
) {

    override suspend fun fetchBid(
        bid: Pair<ComparableDouble, String>?,
        params: RewardedDalvaVelParams,
        requestTime: Long
    ): DalvaVelResult<Ad> {
        (params as RewardedDalvaVelParams)
        // A null bid fails at once with an empty ad unit, and no SDK request is made.
        bid ?: return fail("", "Unable to serve ad due to missing adUnit.")
        val priceFloor = bid.first.value
        val adUnitId = bid.second
        val log = AdMobLog
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[AdMobRewarded] process request with priceFloor $priceFloor & adUnit: $adUnitId")
        }

        // The coroutine resumes only from RewardLoadContinuation, on load success or failure.
        return suspendCancellableCoroutine { continuation ->
            val adMobCallback = RewardedLoadCallback()
            adMobCallback.callback = null

            val callback = RewardLoadContinuation(
                loader = this,
                request = params,
                priceFloor = priceFloor,
                requestTime = requestTime,
                adUnitId = adUnitId,
                continuation = continuation,
                loadCallback = adMobCallback
            )
            // The continuation needs the wrapper, so the wrapper exists first and is linked here
            // before the SDK load starts.
            adMobCallback.callback = callback

            // On cancellation the link is cleared, so a load result that arrives later reaches a
            // null callback and is ignored.
            continuation.invokeOnCancellation { adMobCallback.callback = null }

            val adRequestBuilder = AdRequest.Builder()

            val isDynamicEnabled = provider.config.isDynamicEnabled
            if (isDynamicEnabled) {
                val extras = Bundle().apply {
                    // The floor goes in as a whole number of hundredths, for example 1.237 becomes
                    // 123.7, which rounds to "124".
                    putString("rusd", priceFloor.times(100).roundToInt().toString())
                }
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }

            val adRequest = adRequestBuilder.build()
            // The load uses the request's activity, and the callback is the forwarding wrapper,
            // not the continuation itself.
            RewardedAd.load(params.activity, adUnitId, adRequest, adMobCallback)
        }
    }
}
