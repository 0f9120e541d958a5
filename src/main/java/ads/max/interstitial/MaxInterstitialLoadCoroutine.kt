/*
 * Runs one MAX interstitial load for a MaxInterstitialLoader. It starts the loader's setup
 * concurrently, records the attempt, then configures a new MaxInterstitialAd with revenue and load
 * listeners, extra parameters and any collected bid before starting the load. The load listener
 * turns the SDK callback into either a success result carrying a MaxInterstitialImpl controller,
 * or a failure result after destroying the ad. Both outcomes go through the loader's emit and
 * report to its attempt tracker. The loader's interstitialAd and loaderError fields are written
 * here, so this class and the loader share that state.
 */
package ads.max.interstitial

import adlog.AdLogger
import ads.mediation.config.MediatorConfig
import ads.mediation.max.AdImpressionInfo
import ads.mediation.max.AmazonEventMapper
import ads.mediation.max.WaterfallMapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import ads.tracking.InterstitialEventTracker
import floor.CustomFloor
import impression.ImpressionId
import interstitial2.InterstitialMediatorParams
import interstitial2.InterstitialResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import maxlog.MaxLog
import java.util.logging.Level

internal class MaxInterstitialLoadCoroutine(
    private val loader: MaxInterstitialLoader,
    private val request: InterstitialMediatorParams,
    private val startTime: Long,
    private val config: MediatorConfig,
    private val listener: ImpressionId,
    private val bidInfo: CustomFloor
) {
    /**
     * Perform ad load process.
     */
    suspend fun run(scope: CoroutineScope) = with(loader) {
        prepare()

        // Setup runs as a child coroutine on the IO dispatcher while loading continues here.
        // Because it is launched in the caller's scope, that scope does not complete until setup
        // also finishes.
        scope.launch(Dispatchers.IO) {
            LoaderSetupCoroutine(loader, request).run()
        }

        controllerAttemptTracker.start(
            mediator,
            requestFloorPrice = request.customFloor,
            startTime = startTime
        )

        val adUnitId = request.mediatorAdUnit
        // A placement name is passed on only when bidding is on in either config. For example,
        // with both disabled it is null, and the listeners and waterfall mapping then receive
        // null.
        val waterfallName: String? =
            if (biddingConfig.isEnabled || config.getBiddingSettings().isEnabled) {
                adUnitId
            } else {
                null
            }

        MaxLog.log(Level.CONFIG) { "Loading Max interstitial with adUnit '$adUnitId'" }
        val ad = MaxInterstitialAd(adUnitId, activity).apply {
            setRevenueListener(
                MaxRevenueListener(
                    loader = loader,
                    impressionId = listener,
                    startTime = startTime,
                    customBidInfo = bidInfo,
                    waterfallName = waterfallName
                )
            )

            config.getExtraParams().forEach {
                setExtraParameter(it.key, it.value)
            }

            // The two floor parameters are set only when bidding is off. A missing price ceiling
            // or floor amount is passed as a null value rather than skipped.
            if (!biddingConfig.isEnabled) {
                val bidFlags = bidFlags
                if (bidFlags.priceCeilingParamEnabled) {
                    val floorPrice = priceCeiling.getFloor(AdFormat.INTERSTITIAL)
                    setExtraParameter("mCv4b", floorPrice?.toString())
                }

                if (bidFlags.customFloorParamEnabled) {
                    val floorPrice = request.customFloor.amount?.value
                    setExtraParameter("jC7Fp", floorPrice?.toString())
                }
            }

            // Receives this load's outcome. Once a MaxInterstitialImpl is built from the ad, its
            // init replaces this listener with the controller's own.
            setListener(
                MaxInterstitialLoadListener(
                    impressionId = listener,
                    startTime = startTime,
                    loader = loader,
                    customBidInfo = bidInfo,
                    waterfallName = waterfallName,
                    ad = this
                )
            )
        }

        // Clears any error from an earlier attempt before the new load. The failure callback sets
        // it again.
        loaderError = null

        // When a bid result is returned, it is attached as a local extra parameter before loadAd,
        // so it goes with this request.
        amazonLoader.collectBid()?.let { result ->
            val parameter = AmazonEventMapper.toLocalExtraParameter(result)
            ad.setLocalExtraParameter(parameter.first, parameter.second)
        }

        ad.loadAd()
        // Stored only after loadAd is called, so reset can reach and destroy an ad that is still
        // loading.
        this.interstitialAd = ad
    }

    private class MaxInterstitialLoadListener(
        private val impressionId: ImpressionId,
        private val startTime: Long,
        private val loader: MaxInterstitialLoader,
        private val customBidInfo: CustomFloor,
        private val waterfallName: String?,
        private val ad: MaxInterstitialAd
    ) : BaseMaxAdListener() {
        override fun onAdLoaded(ad: MaxAd) = with(loader) {
            val impressionInfo = AdImpressionInfo
                .Factory
                .create(
                    ad = ad,
                    adFormat = AdFormat.INTERSTITIAL,
                    impressionId = impressionId,
                    startTime = startTime,
                    endTime = calendar.now(),
                    customFloor = customBidInfo,
                    networkPlacement = waterfallName
                )
            val loadResult = InterstitialEventTracker(impressionInfo, false, loggerDi)
            // Reports the winning network and its revenue with a null error.
            controllerAttemptTracker.report(mediator, impressionInfo.network, impressionInfo.revenue, null)
            val controller = MaxInterstitialImpl(
                adInfo = impressionInfo,
                loadResult = loadResult,
                maxAd = this@MaxInterstitialLoadListener.ad,
                listener = if (biddingConfig.isEnabled) null else priceCeiling,
                calendar = calendar
            )

            emit(
                InterstitialResult.SuccessResult(
                    adController = controller,
                    waterfallInfo = WaterfallMapper.createWaterfall(
                        waterfall = ad.waterfall,
                        impressionId = impressionId,
                        adFormat = AdFormat.INTERSTITIAL,
                        sdkAdUnit = waterfallName
                    ),
                    eCPM = ComparableDouble(ad.revenue * 1000.0)
                )
            )
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) = with(loader) {
            AdLogger.log(Level.INFO) { "MaxMediatorLoader MainLoaderError $error" }

            controllerAttemptTracker.report(
                mediator, errorMessage = error.message
            )

            // Listeners are removed before destroy, so the discarded ad sends no further callbacks
            // to this loader.
            ad.setListener(null)
            ad.setRevenueListener(null)
            ad.destroy()

            // Set before emitting, so the error is already stored when the failure result is
            // delivered.
            loaderError = error
            emit(
                InterstitialResult.FailResult(
                    errorMessage = error.message,
                    waterfallInfo = WaterfallMapper.createWaterfall(
                        waterfall = error.waterfall,
                        impressionId = impressionId,
                        adFormat = AdFormat.INTERSTITIAL,
                        sdkAdUnit = waterfallName
                    )
                )
            )
        }
    }

    /**
     * Wraps the loader's setup call with the request's timeout settings so that run can launch it
     * separately.
     */
    private class LoaderSetupCoroutine(
        private val loader: MaxInterstitialLoader,
        private val request: InterstitialMediatorParams
    ) {
        suspend fun run() = with(loader) {
            setup(
                timeoutEnabled = request.timeoutEnabled,
                timeoutMillis = request.timeoutMillis
            )
        }
    }
}
