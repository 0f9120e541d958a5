/*
 * Exposes rewarded ads from AppLovin MAX to the app. load checks provider readiness and
 * configuration, then builds a main loader and a bidding loader from the same MAX rewarded configs
 * and runs them as a MediatorAuction. The latest auction is kept in loader, which createLoader
 * interrupts and isAvailable polls; readiness and initialization both come from maxWrapper.
 */
package ads.bidding.rewarded

import analytics.ImpressionId
import android.app.Activity
import attempt.ControllerAttemptTracker
import io.reactivex.Completable
import io.reactivex.Maybe
import app.session.AdsComponent
import ads.base.AdHolder
import ads.mediator.auction.MediatorAuction
import rewardedad.RewardedAdInfo
import app.ads.rewarded.RewardedMediator
import app.ads.rewarded.RewardedMediatorParams
import rewardedmediator.RewardedMediatorResult
import app.ads.rewarded.RewardedProvider

public class MaxRewardedMediatorManager(
    adsComponent: AdsComponent
) : RewardedProvider, RewardedMediator {

    private val calendar = adsComponent.adUnitProvider.loggerDi.calendar
    private val sessionTracker = adsComponent.adUnitProvider.sessionTracker
    private val maxWrapper = adsComponent.maxWrapper
    private val amazonLoader = adsComponent.amazonLoader
    private val loggerDi = adsComponent.adUnitProvider.loggerDi
    private val priceCeiling = adsComponent.priceCeiling
    private val attemptTracker = adsComponent.eventBus
    private val applicationTracker = adsComponent.adUnitProvider.applicationTracker

    /**
     * Replaced by each load that passes the checks, and null before the first such load.
     */
    private var loader: MediatorAuction<RewardedAdInfo, RewardedMediatorParams>? = null

    /**
     * Interrupts the current auction, passing abort through, and yields AdHolder.Empty when there
     * is no auction or interrupt returns null.
     */
    override fun createLoader(abort: Boolean): AdHolder =
        loader?.interrupt(abort) ?: AdHolder.Empty

    override fun getLoader(): Completable =
        maxWrapper.initResult

    /**
     * True only once the latest auction's isFinished flag is set, and false when no auction
     * exists.
     */
    override fun isAvailable(): Boolean =
        loader?.isFinished?.get() == true

    override fun getAdState(): Maybe<Unit> =
        Maybe.empty()

    override suspend fun load(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        controllerAttemptTracker: ControllerAttemptTracker
    ): RewardedMediatorResult =
        when {
            !maxWrapper.isReady ->
                RewardedMediatorResult.Fail("Provider not initialized.", null)
            !maxWrapper.config.rewardedConfig.isEnabled ->
                RewardedMediatorResult.Fail("Provider disabled.", null)
            !isReady ->
                RewardedMediatorResult.Fail("Request Rate Limited.", null)
            else -> {
                val mediatorLoader = MainRewardedMaxMediatorLoader(
                    activity = activity,
                    maxWrapper = maxWrapper,
                    config = maxWrapper.config.rewardedConfig,
                    biddingConfig = maxWrapper.config.rewardedBiddingConfig,
                    priceCeiling = priceCeiling,
                    calendar = calendar,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    amazonLoader = amazonLoader,
                    controllerAttemptTracker = controllerAttemptTracker,
                    applicationTracker = applicationTracker
                )
                val biddingLoader = BiddingRewardedMaxMediatorLoader(
                    activity = activity,
                    maxWrapper = maxWrapper,
                    config = maxWrapper.config.rewardedConfig,
                    biddingConfig = maxWrapper.config.rewardedBiddingConfig,
                    calendar = calendar,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    attemptTracker = attemptTracker,
                    controllerAttemptTracker = controllerAttemptTracker,
                    applicationTracker = applicationTracker
                )

                // The auction starts from the same bidding config given to both loaders and falls
                // back to the No ads found failure.
                val auction = MediatorAuction(
                    mainLoader = mediatorLoader,
                    biddingLoader = biddingLoader,
                    initialBiddingConfig = maxWrapper.config.rewardedBiddingConfig,
                    defaultFailure = RewardedMediatorResult.Fail("No ads found.", null)
                )
                // Stored before loading starts so createLoader and isAvailable see this auction
                // while it is still running.
                loader = auction

                // The auction result is cast to RewardedMediatorResult, which throws
                // ClassCastException if it is of another type.
                auction.loadAd(params, impressionId) as RewardedMediatorResult
            }
        }

    override val isInitialized: Boolean
        get() = maxWrapper.isReady

    override val isReady: Boolean
        get() = maxWrapper.isReady && maxWrapper.config.rewardedConfig.isEnabled
}
