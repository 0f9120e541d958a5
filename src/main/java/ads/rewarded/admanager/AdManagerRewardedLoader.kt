package ads.rewarded.admanager

import adlog.AdLog
import ads.rewarded.subscription.RewardedAd2
import app.rewarded.BaseDalvaVelRewardedLoader
import app.rewarded.RewardedDalvaVelParams
import com.lorrafen.ads.AdUnitPrice
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import ad.environment.ComponentSource
import lanvitec.selection.AdManagerRewardedDi
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelParams
import brivitra.DalvaVelRequestResult
import session.SessionTracker

internal class AdManagerRewardedLoader(
    di: AdManagerRewardedDi
) : BaseDalvaVelRewardedLoader<String, AdManagerRewardedSource>(
    di.source,
    di.providerDi.componentSource.scope
) {

    val sessionTracker: SessionTracker = di.providerDi.sessionTracker

    val componentSource: ComponentSource = di.providerDi.componentSource

    override suspend fun requestAd(
        adUnit: Triple<*, AdUnitPrice, String>?,
        params: DalvaVelParams,
        requestTimeMillis: Long
    ): DalvaVelRequestResult<RewardedAd2> {
        // Throws ClassCastException if the params are not rewarded post-bid params.
        val rewardedParams = params as RewardedDalvaVelParams
        if (adUnit == null) {
            // Without an ad unit there is no network request; the failure carries an empty ad unit
            // id.
            return fail("", "Unable to serve ad due to missing adUnit.")
        }

        // Triple layout: the second item holds the price floor and the third holds the ad unit id.
        val priceFloor = adUnit.second.price
        val adUnitId = adUnit.third

        val log = AdLog.logger
        val level = Level.CONFIG
        // The message is only built when logging is enabled.
        if (log.isEnabled) {
            log.javaLogger.log(
                level,
                "[GoogleAdManagerRewarded] process request with priceFloor $priceFloor & adUnitId: $adUnitId"
            )
        }

        // Suspends until the load callback resumes. Cancelling the coroutine does not stop the SDK
        // load, but its result is then dropped.
        return suspendCancellableCoroutine { continuation ->
            val callback =
                RewardedLoadCallback(
                    continuation = continuation,
                    loader = this,
                    request = rewardedParams,
                    priceFloor = priceFloor,
                    requestTimeMillis = requestTimeMillis,
                    adUnitId = adUnitId
                )

            val activity = rewardedParams.activity
            // A plain request with no targeting or extras.
            val adRequest = AdManagerAdRequest.Builder().build()
            RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                callback
            )
        }
    }
}
