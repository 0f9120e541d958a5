/*
 * Holds everything one main interstitial load needs and serves as the receiver for
 * MaxInterstitialLoadCoroutine. doLoad chooses the floor info and runs that coroutine inside its
 * own scope. reset ends the attempt with a failure and can destroy the ad that is in flight.
 */
package ads.max.interstitial

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.BiddingStrategy
import ads.mediation.config.BiddingConfig
import ads.mediation.config.MediatorConfig
import ads.mediation.max.MaxAdProvider
import ads.mediator.auction.AuctionLoader
import ads.tracking.AttemptTracker
import app.ads.core.PriceCeiling
import app.ads.interstitial.AdShowController
import bidding.BidFlags
import floor.CustomFloor
import impression.ImpressionId
import interstitial2.InterstitialMediatorParams
import interstitial2.InterstitialResult
import kotlinx.coroutines.coroutineScope
import lifecycle.ApplicationTracker
import ads.base.AdHolder
import services.ServiceProvider
import time.CoroutineScopeHolder

internal class MaxInterstitialLoader(
    val activity: Activity,
    val sdkConfig: MediatorConfig,
    val biddingConfig: BiddingConfig,
    val priceCeiling: PriceCeiling,
    val loggerDi: ServiceProvider,
    val adProvider: MaxAdProvider,
    val calendar: CoroutineScopeHolder,
    val amazonLoader: AmazonBidLoader,
    val controllerAttemptTracker: AttemptTracker,
    val bidFlags: BidFlags,
    applicationTracker: ApplicationTracker
) : AuctionLoader<AdShowController, InterstitialMediatorParams>(applicationTracker) {
    /**
     * Set by the load coroutine right after loadAd. Cleared only by reset when destroyAd is true.
     */
    var interstitialAd: MaxInterstitialAd? = null
    val mediator = BiddingStrategy.MEDIATOR

    override suspend fun doLoad(request: InterstitialMediatorParams, impressionId: ImpressionId) {
        val startTime = calendar.now()
        // The request floor is kept when bidding is on or the floor is forced; otherwise EMPTY is
        // used. For example, with bidding off and an unforced floor, the listeners get no floor.
        val bidInfo = if (biddingConfig.isEnabled || request.customFloor.isForced) {
            request.customFloor
        } else {
            CustomFloor.EMPTY
        }

        // coroutineScope keeps doLoad suspended until the load coroutine and its launched setup
        // child have both completed.
        coroutineScope {
            MaxInterstitialLoadCoroutine(
                loader = this@MaxInterstitialLoader,
                request = request,
                startTime = startTime,
                config = sdkConfig,
                listener = impressionId,
                bidInfo = bidInfo
            ).run(scope = this)
        }
    }

    override fun reset(destroyAd: Boolean): AdHolder<AdShowController> {
        // A failure carrying the current errorMessage is emitted before any ad is destroyed and
        // before result is read.
        emit(
            InterstitialResult.FailResult(
                errorMessage = errorMessage,
                waterfallInfo = null
            )
        )

        if (destroyAd) {
            // The listeners are detached first so the destroyed ad cannot call back into this
            // loader.
            interstitialAd?.let { ad ->
                ad.setListener(null)
                ad.setRevenueListener(null)
                ad.destroy()
                interstitialAd = null
            }
        }

        return result.getCompleted()
    }
}
