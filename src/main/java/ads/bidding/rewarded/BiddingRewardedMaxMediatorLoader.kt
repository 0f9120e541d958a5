/*
 * Loads a MAX rewarded ad by trying each floor from the bidding config in turn, stopping at the
 * first one that fills. When bidding is enabled, load opens a MediatorAttempt, reports the start
 * to the controller tracker, and runs a timeout coroutine alongside the floor loop. Each floor
 * request suspends until RewardedAdLoadListener resumes it with a Success or Fail, and every
 * outcome is added as a FloorAttempt. The listener writes lastError, and the loop copies it into
 * currentError just before calling destroy. destroy logs the attempts, completes with a Fail and,
 * only if that completion takes effect or force is set, releases the MAX ad and reports the
 * finish.
 */
package ads.bidding.rewarded

import adlog.AdLogger
import android.app.Activity
import application.ApplicationTracker
import attempt.FloorAttempt
import attempt.MediatorAttempt
import attemptlog.AttemptLogger
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import customfloor.CustomFloor
import ads.base.AdHolder
import i00.b1_2
import impression.ImpressionId
import logger.ComponentSource
import max.MaxWrapper
import ads.mediation.config.BiddingConfig
import mediationconfig.MediatorConfig
import mediator.BaseMediatorLoader
import rewardedad.RewardedAd
import app.ads.rewarded.RewardedMediatorParams
import app.ads.rewarded.RewardedResult
import session.LifecycleTracker
import time.CoroutineScopeHolder
import tracking.ControllerAttemptTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.logging.Level
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BiddingRewardedMaxMediatorLoader(
    val activity: Activity,
    val maxWrapper: MaxWrapper,
    val config: MediatorConfig,
    val biddingConfig: BiddingConfig,
    val calendar: CoroutineScopeHolder,
    val sessionTracker: LifecycleTracker,
    val loggerDi: ComponentSource,
    val attemptLogger: AttemptLogger,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<RewardedAd, RewardedMediatorParams>(applicationTracker) {

    /**
     * Used both when the attempt starts and when it finishes, and read by RewardedAdLoadListener
     * for its own finish report.
     */
    val biddingType = BiddingStrategy.MAX_BIDDING

    /**
     * Holds one FloorAttempt per floor tried in the current load. destroy logs it only when it is
     * non-empty and then clears it, so a second destroy logs nothing.
     */
    internal var pendingAttempt: MediatorAttempt? = null
    internal var loadJob: Job? = null

    /**
     * Set by RewardedAdLoadListener.onAdLoadFailed, so after a run of failures it holds the error
     * of the last floor tried.
     */
    internal var lastError: MaxError? = null
    /**
     * The most recent MAX instance. destroy detaches its listener and destroys it.
     */
    internal var rewardedAd: MaxRewardedAd? = null

    override suspend fun load(
        params: RewardedMediatorParams,
        impressionId: ImpressionId
    ) {
        // When bidding is disabled no attempt is opened or tracked, and any error thrown by
        // destroy is swallowed.
        if (!biddingConfig.isEnabled()) {
            try {
                destroy(false)
            } catch (ignored: Throwable) {
            }
            return
        }

        // Replaces any attempt left from an earlier load.
        pendingAttempt = MediatorAttempt(format = AdFormat.REWARDED, impressionId = impressionId)

        controllerAttemptTracker.trackStart(biddingType)

        // The job of the floor cycle is kept so that destroy can cancel it
        coroutineScope {
            launch(b1_2.c) {
                startTimeout(
                    withTimeout = params.timeoutEnabled,
                    timeoutInMillis = params.timeoutMillis
                )
            }

            loadJob = launch {
                loadFloors(impressionId)
            }
        }
    }

    /**
     * Walks biddingNetworks in iteration order and uses each value as the floor. For example, with
     * floors 5.0 and then 2.0, a failed 5.0 request adds an attempt with a null bid and the loop
     * moves on to 2.0; if 2.0 loads, its attempt records the ad's revenue and the loop ends.
     */
    private suspend fun loadFloors(impressionId: ImpressionId) {
        for (bidFloor in biddingConfig.biddingNetworks) {
            val floor = bidFloor.value
            // Checked before each floor, so a cancelled loadJob stops the loop between requests.
            if (!coroutineContext.isActive) {
                val log = AdLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "MaxMediatorLoader interrupted, skip load cycle")
                }
                currentError = lastError
                destroy(false)
                return
            }

            awaitReadyToLoad()

            // This timestamp only measures the attempt's time cost; the separate now below goes to
            // the listeners.
            val requestTime = calendar.now()
            val log = AdLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "MaxMediatorLoader try to load ad with floor $floor")
            }

            val now = calendar.now()
            val bidInfo = CustomFloor(value = ComparableDouble(floor), isBidding = true)
            val networkName =
                if (biddingConfig.isEnabled()) {
                    biddingConfig.biddingAdUnitId
                } else {
                    null as String?
                }

            // Suspends until the load listener resumes the continuation. Cancelling loadJob also
            // ends this wait.
            val adResult = suspendCancellableCoroutine<RewardedResult> { continuation ->
                val rewardedAd = MaxRewardedAd.getInstance(biddingConfig.biddingAdUnitId, activity)

                rewardedAd?.run {
                    setRevenueListener(
                        RevenueListener(
                            owner = this@BiddingRewardedMaxMediatorLoader,
                            placement = impressionId,
                            requestTime = now,
                            bidInfo = bidInfo,
                            networkName = networkName
                        )
                    )
                    // The floor parameter is set after the config extras, so it overrides an extra
                    // with the same key.
                    config.extraParams.entries.forEach { (key, value) ->
                        setExtraParameter(key, value)
                    }
                    setExtraParameter("jC7Fp", floor.toString())
                    setListener(
                        RewardedAdLoadListener(
                            placement = impressionId,
                            requestTime = now,
                            owner = this@BiddingRewardedMaxMediatorLoader,
                            bid = bidInfo,
                            networkName = networkName,

                            rewardedAd = this,
                            continuation = continuation
                        )
                    )
                    // Cleared before each request so that an error from an earlier floor is not
                    // reported against this one.
                    currentError = null
                    loadAd()
                }

                this.rewardedAd = rewardedAd
            }

            // complete runs with the success before destroy, so destroy(false) releases the ad
            // only if its later Fail completion is still accepted.
            if (adResult is RewardedResult.Success) {
                pendingAttempt?.attempts?.add(
                    FloorAttempt(
                        floor = floor,
                        startTime = requestTime,
                        timeCost = calendar.now() - requestTime,
                        bid = adResult.ad.impressionData.revenue
                    )
                )
                complete(adResult)
                currentError = lastError
                destroy(false)
                return
            }

            pendingAttempt?.attempts?.add(
                FloorAttempt(
                    floor = floor,
                    startTime = requestTime,
                    timeCost = calendar.now() - requestTime,
                    bid = null
                )
            )
        }

        // Reached when every floor has failed; the finish report then carries the last floor's
        // error.
        currentError = lastError
        destroy(force = false)
    }

    /**
     * Cancels the floor loop, logs any collected attempts, and offers a Fail result to complete.
     * The ad is released and the finish tracked only when that call returns true or force is set.
     * It returns the base holder's current value either way.
     */
    override fun destroy(force: Boolean): AdHolder<RewardedAd> {
        loadJob?.cancel()

        pendingAttempt?.let { pendingAttempt ->
            if (pendingAttempt.attempts.isNotEmpty()) {
                this@BiddingRewardedMaxMediatorLoader.attemptLogger.log(pendingAttempt)
            }
        }
        this@BiddingRewardedMaxMediatorLoader.pendingAttempt = null

        if (complete(
                RewardedResult.Fail(
                    error = errorMessage(),
                    waterfall = null
                )
            ) || force
        ) {
            rewardedAd?.run {
                val log = AdLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "MaxMediatorLoader destroy rewarded")
                }
                // The listener is detached before destroy so that no further callbacks reach a
                // continuation that has already finished.
                setListener(null)
                destroy()
            }
            rewardedAd = null

            this@BiddingRewardedMaxMediatorLoader.controllerAttemptTracker.trackFinish(
                biddingType = biddingType,
                errorMsg = currentError?.message
            )
        }
        return resultHolder.current() as AdHolder<RewardedAd>
    }
}
