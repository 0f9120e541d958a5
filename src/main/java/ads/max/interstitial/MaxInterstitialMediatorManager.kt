/*
 * Serves interstitial requests through MAX. Each showAd call that passes the initialization,
 * enabled and readiness checks builds a main loader and a bidding loader from shared components,
 * joins them in a MediatorAuction and returns the auction's result. The latest auction is kept in
 * currentLoader. getState, isLoading and canShow read it, and onAdShown clears it.
 */
package ads.max.interstitial

import android.app.Activity
import ads.mediator.auction.AdState
import ads.mediator.auction.MediatorAuction
import ads.mediation.config.EmptyBiddingConfig
import app.ads.core2.AdsComponents
import app.ads.interstitial.AdShowController
import interstitial2.AdStateSource
import interstitial2.InterstitialAdapter
import interstitial2.InterstitialMediatorParams
import interstitial2.InterstitialResult
import io.reactivex.Completable
import services.ServiceProviderImpl

internal class MaxInterstitialMediatorManager(
    components: AdsComponents
) : InterstitialAdapter,
    AdStateSource {

    /**
     * Replaced by each showAd call that reaches the auction. It is null before the first such call
     * and after onAdShown.
     */
    private var currentLoader: MediatorAuction<AdShowController, InterstitialMediatorParams>? = null

    private val adProvider = components.sessionStore
    private val loggerDi = components.adContext.serviceProvider
    private val calendar = loggerDi
        .let { it as ServiceProviderImpl }
        .scope
    private val amazonLoader = components.placementRegistry
    private val priceCeiling = components.priceCeiling
    private val trackers = components.eventTracker
    private val applicationTracker = components.adContext.applicationTracker
    private val biddingSettings = components.logger

    override val initCompletable: Completable
        get() = adProvider.initCompletable

    override fun getState(reset: Boolean): AdState {
        // Reports Finished when there is no auction; otherwise the auction's interrupt decides,
        // with the reset flag passed along.
        return currentLoader?.interrupt(reset) ?: AdState.Finished
    }

    override suspend fun showAd(
        activity: Activity, request: InterstitialMediatorParams
    ): InterstitialResult {
        val sdkConfig = adProvider.config.interConfig
        val attemptTracker = request.controllerAttemptTracker

        // The checks run in order, and the first one that fails returns its message with no
        // waterfall info.
        return when {
            !isInitialized -> {
                InterstitialResult.FailResult("Provider not initialized.", null)
            }
            !sdkConfig.isEnabled -> {
                InterstitialResult.FailResult("Provider disabled.", null)
            }
            !isReady -> {
                InterstitialResult.FailResult("Request Rate Limited.", null)
            }
            else -> {
                // Bidding config comes from the provider only when the flags enable bidding;
                // otherwise EmptyBiddingConfig is used. The same choice is given to both loaders
                // and to the auction.
                val biddingConfig = if (biddingSettings.flags.biddingEnabled) {
                    adProvider.config.biddingConfig
                } else {
                    EmptyBiddingConfig()
                }

                val loader = MaxInterstitialLoader(
                    activity = activity,
                    sdkConfig = sdkConfig,
                    biddingConfig = biddingConfig,
                    priceCeiling = priceCeiling,
                    loggerDi = loggerDi,
                    adProvider = adProvider,
                    calendar = calendar,
                    amazonLoader = amazonLoader,
                    controllerAttemptTracker = attemptTracker,
                    bidFlags = biddingSettings.flags,
                    applicationTracker = applicationTracker
                )

                // Both loaders share the request's attempt tracker, so main and bidding attempts
                // are recorded in one place.
                val biddingLoader = BiddingLoader(
                    activity = activity,
                    adProvider = adProvider,
                    config = sdkConfig,
                    biddingConfig = biddingConfig,
                    loggerDi = loggerDi,
                    calendar = calendar,
                    trackers = trackers,
                    attemptTracker = attemptTracker,
                    applicationTracker = applicationTracker
                )

                val auction = MediatorAuction(
                    mainLoader = loader,
                    biddingLoader = biddingLoader,
                    biddingConfig = biddingConfig,
                    failedResult = InterstitialResult.FailResult("No ads found.", null)
                )
                // Stored before loadAd suspends, so state queries made during loading see the
                // running auction.
                currentLoader = auction

                auction.loadAd(request, request.impressionId) as InterstitialResult
            }
        }
    }

    override val isInitialized: Boolean
        get() = adProvider.isInitialized()

    override val isReady: Boolean
        get() = adProvider.isInitialized() && adProvider.config.interConfig.isEnabled

    override val isLoading: Boolean
        get() = currentLoader?.run {
            // True only while the main loader is loading and, if the config waits for bidding, the
            // bidding loader is loading too. For example, main loading with wait-bidding on and
            // bidding done gives false. No auction also gives false.
            mainLoader.isLoading() && (
                    !biddingConfig.isWaitBidding() || biddingLoader.isLoading()
                    )
        } == true

    override fun onAdShown() {
        // Clearing the auction makes canShow and isLoading false and makes getState report
        // Finished until the next showAd.
        currentLoader = null
    }

    override val canShow: Boolean
        get() = currentLoader?.finished?.get() == true
}
