/*
 * Runs a MAX bidding interstitial auction as a sequence of requests, one per floor from
 * bidderOptions.biddingNetworks, stopping at the first fill. load launches a timeout task and the
 * request loop side by side. Each request suspends until MaxInterstitialAdListener resumes it,
 * while MaxRevenueListener reports paid revenue. Every request outcome is appended to auctionLog.
 * loadAd ends a cycle: it cancels the loop, flushes the log, offers a failure to complete and
 * destroys the held ad. The listeners read calendar, loggerDi, adType and controllerAttemptTracker
 * from this loader and write lastError2 into it.
 */
package ads.max.interstitial

import android.app.Activity
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import ads.attempt.AttemptTracker
import ads.base.AdHolder
import ads.mediator.auction.AdLoader
import ads.mediation.config.BiddingConfig
import ads.mediation.config.MediatorConfig
import ads.mediation.max.AppLovinAdapter
import ads.model.ImpressionId
import app.analytics.bidding.BiddingAnalytics
import app.floor.CustomFloor
import app.ads.interstitial.AdShowController
import calendar.CoroutineScopeHolder
import bidding2.BiddingAttemptDataImpl
import bidding2.BiddingRequestResultDataImpl
import tracking.ApplicationTracker
import quaterex.AdLogger
import i00.b1_2
import interstitial2.InterstitialMediatorParams
import interstitial2.InterstitialResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import services.ServiceProvider

/**
 * Internal Max loader.
 * Loads Max bidding interstitial ad.
 */
internal class MaxInterstitialBiddingLoader(
    val activity: Activity,
    val networkConfig: AppLovinAdapter,
    val bidFloorConfig: MediatorConfig,
    val bidderOptions: BiddingConfig,
    val loggerDi: ServiceProvider,
    val calendar: CoroutineScopeHolder,
    val attemptLogger: BiddingAnalytics,
    val controllerAttemptTracker: AttemptTracker,
    applicationTracker: ApplicationTracker
) : AdLoader<AdShowController, InterstitialMediatorParams>(applicationTracker) {

    /**
     * Tag passed with the attempts and results logged here and by the ad listener.
     */
    val adType: BiddingStrategy = BiddingStrategy.MAX_BIDDING

    /**
     * The ad of the latest request, kept so loadAd can detach and destroy it.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var loadJob: Job? = null

    /**
     * One record per load call, null between cycles; loadAd forwards it only when at least one
     * request was recorded.
     */
    private var auctionLog: BiddingAttemptDataImpl? = null

    // Error reported by the ad listener; copied to lastError when a load cycle ends.
    var lastError2: MaxError? = null

    override fun loadAd(force: Boolean): AdHolder<AdShowController> {
        // Also called from inside the request loop, where it cancels that same job; those calls
        // are therefore the last step before the loop returns.
        loadJob?.cancel()
        auctionLog?.takeIf { it.bidding.isNotEmpty() }?.let(attemptLogger::trackBidAttempt)
        auctionLog = null

        // complete is evaluated before force, so the failure is offered even on a forced reload;
        // the ad is torn down when complete returns true or force is set.
        if (complete(InterstitialResult.FailResult(describeError(), null)) || force) { // Always destroy when manual loadAd
            interstitialAd?.run {
                AdLogger.fine("MaxMediatorLoader destroy interstitial")
                setListener(null)
                destroy()
            }

            interstitialAd = null

            controllerAttemptTracker.logResult(
                adType = adType,
                errorMessage = lastError?.message
            )
        }

        return deferred.O()
    }

    override suspend fun load(
        params: InterstitialMediatorParams,
        impressionId: ImpressionId
    ) {
        // With bidding disabled the cycle ends at once, with no auction log and no request.
        if (!bidderOptions.isEnabled) {
            loadAd(false)
            return
        }

        auctionLog = BiddingAttemptDataImpl(AdFormat.INTERSTITIAL, impressionId)

        controllerAttemptTracker.log(adType = adType)

        // coroutineScope returns only after both children finish. The Job of the request loop is
        // stored in loadJob as soon as it is launched.
        coroutineScope {
            // Schedule automatic request stop
            launch(b1_2.c) {
                scheduleTMax(
                    timeoutEnabled = params.timeoutEnabled,
                    timeoutMillis = params.timeoutMillis
                )
            }

            loadJob = launch {
                val networkIterator: Iterator<ComparableDouble> = bidderOptions.biddingNetworks.iterator()
                // An empty floor list reports failure without any request; lastError2 then holds
                // whatever an earlier cycle left in it.
                if (!networkIterator.hasNext()) {
                    lastError = lastError2
                    loadAd(false) // Report error
                    return@launch
                }

                // Floors are tried in the iterator's order; each value goes to MAX as the request
                // floor and into the attempt record.
                var networkInfo: Double = networkIterator.next().value
                awaitResult()

                do {
                    // Checked before every request, so cancellation through loadJob or the scope
                    // stops the loop before a new ad is created.
                    if (!isActive) {
                        AdLogger.fine("MaxMediatorLoader interrupted, skip load cycle")
                        lastError = lastError2
                        loadAd(false) // Report error
                        return@launch
                    }

                    val startTimestamp = calendar.now()
                    AdLogger.fine("MaxMediatorLoader try to load ad with floor " + networkInfo)

                    val requestTimestamp = calendar.now()
                    // Suspends until the ad listener resumes with a FailResult or SuccessResult;
                    // cancelling this coroutine also ends the wait.
                    val result = suspendCancellableCoroutine<InterstitialResult> { continuation ->
                        val biddingAdUnitId = if (bidderOptions.isEnabled) bidderOptions.biddingAdUnitId else null
                        val ad = MaxInterstitialAd(bidderOptions.biddingAdUnitId, activity)
                        // Shared by both listeners so impression and revenue data carry the floor
                        // of this request.
                        val attemptInfo = CustomFloor(floor = ComparableDouble(networkInfo), isBidding = true)

                        ad.setRevenueListener(
                            MaxRevenueListener(
                                loader = this@MaxInterstitialBiddingLoader,
                                placement = impressionId,
                                attemptInfo = attemptInfo,
                                startTime = requestTimestamp,
                                network = biddingAdUnitId
                            )
                        )
                        ad.setListener(
                            MaxInterstitialAdListener(
                                loader = this@MaxInterstitialBiddingLoader,
                                placement = impressionId,
                                attemptInfo = attemptInfo,
                                startTime = requestTimestamp,
                                network = biddingAdUnitId,
                                continuation = continuation,
                                ad = ad
                            )
                        )

                        for ((key, value) in bidFloorConfig.extraParams) {
                            ad.setExtraParameter(key, value)
                        }

                        ad.setExtraParameter("jC7Fp", networkInfo.toString())
                        // Cleared per request; the error reported at the end comes from
                        // lastError2, which the ad listener fills on failure.
                        lastError = null

                        ad.loadAd()
                        // Replaces the previous request's ad, which its listener already destroyed
                        // when that request failed.
                        interstitialAd = ad
                    }

                    if (result is InterstitialResult.SuccessResult) {
                        // Save winner info
                        auctionLog?.let {
                            // Example: floors 3.0 then 1.5 with a fill on the second give two
                            // entries, the first with cpm null.
                            it.bidding.add(BiddingRequestResultDataImpl(
                                networkInfo = networkInfo,
                                timeRequested = startTimestamp,
                                timeSpent = calendar.now() - startTimestamp,
                                cpm = result.interstitial.adInfo.revenue
                            ))
                        }

                        // The winner is handed to complete before the loop exits.
                        complete(result)
                        break
                    } else {
                        // Save failed request info
                        auctionLog?.let {
                            it.bidding.add(BiddingRequestResultDataImpl(
                                networkInfo = networkInfo,
                                timeRequested = startTimestamp,
                                timeSpent = calendar.now() - startTimestamp,
                                cpm = null
                            ))
                        }

                        // When floors remain, the next one is taken; otherwise the loop ends and
                        // the cycle reports failure below.
                        if (networkIterator.hasNext()) {
                            networkInfo = networkIterator.next().value
                            awaitResult()
                        } else {
                            break
                        }
                    }
                } while (true)

                // Cache error
                lastError = lastError2

                // Both loop exits reach here, including after a fill; loadAd then flushes
                // auctionLog and cancels this job.
                loadAd(false) // Report error
            }
        }
    }
}
