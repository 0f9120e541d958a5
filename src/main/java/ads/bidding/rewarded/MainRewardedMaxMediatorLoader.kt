/*
 * Loads one rewarded ad through the AppLovin MAX SDK as the main side of a mediator auction and
 * reports the outcome through postResult. load waits for readiness, starts the timeout wait on the
 * IO dispatcher, and records the attempt start. It then configures a MaxRewardedAd with revenue
 * and load listeners plus extra parameters, attaches any Amazon bid and starts the SDK load. The
 * load callbacks record the attempt finish and post either a success wrapping a MaxRewardedImpl or
 * a failure, while abortLoad posts a failure and can tear down the SDK instance held in
 * rewardedAd.
 */
package ads.bidding.rewarded

import analytics.ImpressionId
import android.app.Activity
import application.ApplicationTracker
import attempt.ControllerAttemptTracker
import ceiling.PriceCeiling
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.ComparableDouble
import floor.CustomFloor
import impression.ImpressionWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logger.ComponentSource
import ads.mediation.max.AdImpressionInfo
import max.MaxWrapper
import max.toAnalyticsPair
import max.toAnalyticsWaterfall
import ads.mediation.config.BiddingConfig
import maxconfig.MediatorConfig
import mediator.BaseLoader
import results.MediatorResult
import rewardedad.RewardedAdInfo
import app.ads.rewarded.RewardedMediatorParams
import rewardedmediator.RewardedMediatorResult
import session.LifecycleTracker
import time.CoroutineScopeHolder

internal class MainRewardedMaxMediatorLoader(
    private val activity: Activity,
    private val maxWrapper: MaxWrapper,
    private val config: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    private val priceCeiling: PriceCeiling,
    private val calendar: CoroutineScopeHolder,
    private val sessionTracker: LifecycleTracker,
    private val loggerDi: ComponentSource,
    private val amazonLoader: AmazonBiddingLoader,
    private val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker
) : BaseLoader<RewardedAdInfo, RewardedMediatorParams>(applicationTracker) {

    private val mediator = AdProvider.MEDIATOR

    /**
     * Set only after loadAd has been called in load, so abortLoad can detach and destroy an SDK
     * instance only once that assignment has run.
     */
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Returns the deferred result with getCompleted, which throws IllegalStateException if that
     * deferred has not completed by then.
     */
    @Throws(IllegalStateException::class)
    override fun abortLoad(destroy: Boolean): MediatorResult<RewardedAdInfo> {
        postResult(RewardedMediatorResult.Fail(getFailureMessage(), null))

        // With destroy false the SDK instance is left as is; with true it loses both listeners
        // before destroy, and the reference is cleared so a later abort does not touch it again.
        if (destroy) {
            rewardedAd?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            rewardedAd = null
        }

        return resultDeferred.getCompleted()
    }

    override suspend fun load(params: RewardedMediatorParams, impressionId: ImpressionId) {
        val loadStartTimeMs = calendar.currentTimeMillis()
        // With bidding enabled the caller's floor is used as given; otherwise it is used only when
        // enabled, else the default floor, so bidding off with a disabled floor gives
        // CustomFloor.DEFAULT.
        val customFloor = when {
            biddingConfig.isEnabled -> params.customFloor
            params.customFloor.enabled -> params.customFloor
            else -> CustomFloor.DEFAULT
        }

        // coroutineScope returns only after the launched timeout wait below also finishes, so load
        // stays suspended until awaitPrepare returns, even after loadAd has been called.
        coroutineScope {
            awaitReady()

            // Waits for the timeout alongside the load
            launch(Dispatchers.IO) {
                awaitPrepare(params.timeoutEnabled, params.timeoutMs)
            }

            // Track attempt metadata
            controllerAttemptTracker.onLoadStart(
                source = mediator,
                customFloor = customFloor,
                startTime = loadStartTimeMs
            )

            // The ad unit id is passed as network placement only when bidding is enabled, and null
            // otherwise.
            val appLovinAdUnitId = if (biddingConfig.isEnabled) config.adUnitId else null
            val maxRewardedAd = MaxRewardedAd.getInstance(config.adUnitId, activity).apply {
                setRevenueListener(
                    AdRevenueListener(
                        wrapper = this@MainRewardedMaxMediatorLoader,
                        impressionId = impressionId,
                        loadStartTimestampMs = loadStartTimeMs,
                        customFloor = customFloor,
                        networkPlacement = appLovinAdUnitId
                    )
                )

                // Config extra parameters are applied first; the two set below without bidding
                // carry the rewarded price ceiling and the custom floor price as strings, or null
                // when absent.
                config.extraParams.forEach { (key, value) ->
                    setExtraParameter(key, value)
                }

                if (!biddingConfig.isEnabled) {
                    setExtraParameter("mCv4b", priceCeiling.getPrice(AdFormat.REWARDED)?.toString())
                    setExtraParameter("jC7Fp", customFloor.floorPrice?.value?.toString())
                }

                setListener(
                    object : RewardedAdListener() {
                        // Builds the impression info from the loaded ad with the request and
                        // completion timestamps, then records the attempt finish with its ad id
                        // and revenue.
                        override fun onAdLoaded(ad: MaxAd) {
                            val adLoadCompleteTime = calendar.currentTimeMillis()
                            val adInfo = AdImpressionInfo.create(
                                ad = ad,
                                adFormat = AdFormat.REWARDED,
                                impressionId = impressionId,
                                adRequestTimestampMs = loadStartTimeMs,
                                adLoaderCompleteTimestampMs = adLoadCompleteTime,
                                customFloor = customFloor,
                                networkPlacement = appLovinAdUnitId
                            )
                            val loadResult = ImpressionWrapper(adInfo, false, loggerDi)

                            // Notify about successful load
                            controllerAttemptTracker.onLoadFinished(
                                source = mediator,
                                networkAdId = adInfo.adId,
                                price = adInfo.revenue,
                                failureMessage = null
                            )

                            // Revenue is scaled by 1000 for the comparable value, so an ad revenue
                            // of 0.002 becomes 2.0; the price ceiling is passed as display
                            // listener only when bidding is disabled.
                            postResult(
                                RewardedMediatorResult.Success(
                                    ad = MaxRewardedImpl(
                                        adInfo = adInfo,
                                        loadResult = loadResult,
                                        sessionTracker = sessionTracker,
                                        rewardedAd = this@apply,
                                        displayListener = priceCeiling.takeUnless { biddingConfig.isEnabled },
                                        calendar = calendar
                                    ),
                                    adWaterfall = ad.waterfall.toAnalyticsWaterfall(impressionId, AdFormat.REWARDED, null),
                                    revenue = ComparableDouble(ad.revenue * 1000)
                                )
                            )
                        }

                        // On failure the instance is detached and destroyed before the result is
                        // posted, the error is kept in lastError, and its waterfall goes into the
                        // failure result.
                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                            controllerAttemptTracker.onLoadFinished(
                                source = mediator,
                                failureMessage = error.message
                            )

                            this@apply.run {
                                setListener(null)
                                setRevenueListener(null)
                                destroy()
                            }
                            lastError = error

                            postResult(RewardedMediatorResult.Fail(failureMessage = error.message, attemptsWaterfall = error.waterfall.toAnalyticsWaterfall(impressionId, AdFormat.REWARDED, null)))
                        }
                    }
                )
            }

            // Any Amazon ad returned is attached as a local extra parameter before loadAd below
            // starts the request.
            amazonLoader.loadAmazonAd()?.run {
                val (key, value) = toAnalyticsPair()
                maxRewardedAd.setLocalExtraParameter(key, value)
            }

            maxRewardedAd.loadAd()
            rewardedAd = maxRewardedAd
        }
    }

}
