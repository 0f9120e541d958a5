/*
 * Adapts the LevelPlay interstitial SDK to the InterstitialAdapter contract. load records the
 * start of a mediator attempt and rejects early when the network is not ready or interstitials are
 * disabled. Otherwise it hands any bid data to the network and turns the callback-based
 * LevelPlayInterstitialAd into a suspending call, optionally bounded by a timeout. The early
 * rejection, load and failure paths each close the attempt with trackFinish, and a loaded ad comes
 * back wrapped with its event tracker and a price taken from the reported revenue.
 */
package ads.levelplay

import android.app.Activity
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import ads.tracking.InterstitialEventTracker
import startup.InitCompletable
import interstitial2.InterstitialAdapter
import interstitial2.InterstitialMediatorParams
import interstitial2.InterstitialResult
import ironsource.ads.IronSourceAdInfo
import lanvitec.selection.AdComponent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds

internal class LevelPlayInterstitialMediatorManager(
    component: AdComponent
) : InterstitialAdapter {
    private val adNetwork = component.adNetwork
    private val serviceProvider = component.services.serviceProvider
    private val scope = serviceProvider.scope
    private val adUnitProvider = component.adUnitProvider

    override fun initCompletable(): InitCompletable = adNetwork.initResult

    override val isInitialized: Boolean
        get() = adNetwork.isReady

    /**
     * Both conditions must hold, so an initialized network still reports not ready while the
     * interstitial config is disabled.
     */
    override val isReady: Boolean
        get() = adNetwork.isReady && adNetwork.config.interstitialConfig.isEnabled

    override suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams,
    ): InterstitialResult {
        // This timestamp marks the attempt start and is reused below as the loaded ad's
        // requestTime.
        val loadStartTime = scope.now()
        val controllerAttemptTracker = params.controllerAttemptTracker
        val biddingStrategy = BiddingStrategy.MEDIATOR
        controllerAttemptTracker.trackStart(
            biddingStrategy = biddingStrategy,
            startTime = loadStartTime,
        )
        // Checks run in order and the first failing one supplies the reason, so an uninitialized
        // network reports that even if interstitials are also disabled; null means loading may
        // proceed.
        val errorResult: InterstitialResult.FailResult? = when {
            !adNetwork.isReady -> InterstitialResult.FailResult("Provider not initialized.", null)
            !adNetwork.config.interstitialConfig.isEnabled -> InterstitialResult.FailResult("Provider disabled.", null)
            !isReady -> InterstitialResult.FailResult("Request Rate Limited.", null)
            else -> null
        }

        // The attempt was already started above, so it is finished with the failure reason before
        // returning.
        if (errorResult != null) {
            controllerAttemptTracker.trackFinish(
                biddingStrategy = biddingStrategy,
                failReason = errorResult.error,
            )
            return errorResult
        }
        // When loadBid returns null no bid data is set and loading goes on; otherwise the bid is
        // keyed by the interstitial ad unit and the slot uuid from settings, before any ad object
        // is created.
        adUnitProvider.loadBid()
            ?.let {
                adNetwork.setBidData(
                    IronSource.AD_UNIT.INTERSTITIAL,
                    adUnitProvider.getSettings().slotUuid,
                    it)
            }


        // A child scope keeps the optional timeout and its cancellation confined to this call.
        return coroutineScope {
            val timeoutEnabled = params.timeoutEnabled
            val timeout = params.timeoutMillis.milliseconds

            // Built once as a lambda so the timed and untimed branches run the same load.
            val loadAd: suspend CoroutineScope.() -> InterstitialResult = {
                suspendCancellableCoroutine { continuation ->
                    // Cleared once the ad has loaded, so a later cancellation keeps the listener of the loaded ad.
                    val isActive = AtomicBoolean(true)

                    // A fresh ad object is created for every load, using the configured ad unit
                    // id.
                    val ad = LevelPlayInterstitialAd(adNetwork.config.interstitialConfig.adUnitId)
                    ad.setListener(object : DefaultLevelPlayListener() {
                        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                            // Revenue is scaled by 1000 for the floor, so a reported revenue of
                            // 0.002 gives 2.0.
                            val ironSourceAdInfo = IronSourceAdInfo(
                                adFormat = AdFormat.INTERSTITIAL,
                                impressionId = params.impressionId,
                                requestTime = loadStartTime,
                                timeRequested = scope.now(),
                                priceFloor = ComparableDouble(adInfo.revenue * 1000),
                                adUnit = adInfo.adUnitId,
                                networkPlacement = adInfo.instanceId,
                                instanceName = adInfo.instanceName,
                                responseId = adInfo.creativeId,
                                ironSourceName = adInfo.adNetwork,
                            )
                            val eventTracker = InterstitialEventTracker(
                                adInfo = ironSourceAdInfo,
                                true,
                                di = serviceProvider,
                            )
                            val interstitial = LevelPlayInterstitial(
                                ad = ironSourceAdInfo,
                                eventTracker = eventTracker,
                                levelPlayAd = ad,
                                calendar = scope,
                            )
                            // The same scaled revenue becomes the result's price, alongside the
                            // wrapped interstitial.
                            val result = InterstitialResult.SuccessResult(
                                interstitial,
                                null,
                                ComparableDouble(adInfo.revenue * 1000),
                            )
                            isActive.set(false)
                            // The attempt closes with the ad unit and price of the loaded ad
                            // instead of a failure reason.
                            controllerAttemptTracker.trackFinish(
                                biddingStrategy = BiddingStrategy.MEDIATOR,
                                adUnitId = ironSourceAdInfo.adUnit,
                                revenue = ironSourceAdInfo.price,
                            )
                            // After a timeout or cancellation the continuation is no longer
                            // active, so a late callback is dropped rather than resuming a
                            // finished call.
                            if (continuation.isActive) {
                                continuation.resume(result)
                            }
                        }

                        override fun onAdLoadFailed(error: LevelPlayAdError) {
                            val errorMessage = error.errorMessage
                            controllerAttemptTracker.trackFinish(
                                biddingStrategy = BiddingStrategy.MEDIATOR,
                                failReason = errorMessage,
                            )
                            // A failed ad is not kept, so its listener is detached.
                            ad.setListener(null)
                            val result = InterstitialResult.FailResult(
                                errorMessage,
                                null,
                            )
                            if (continuation.isActive) {
                                continuation.resume(result)
                            }
                        }
                    })
                    // Runs on timeout as well as on outside cancellation; before a load it
                    // detaches the listener so late callbacks go nowhere.
                    continuation.invokeOnCancellation {
                        if (isActive.get()) {
                            ad.setListener(null)
                        }
                    }
                    // Loading starts only after the listener and cancellation handler are in
                    // place, so any callback finds them registered.
                    ad.loadAd()
                }
            }

            // Without a timeout the call waits until one of the callbacks resumes it; with one,
            // withTimeout cancels the load and throws TimeoutCancellationException out of load.
            if (!timeoutEnabled) {
                loadAd()
            } else {
                withTimeout(timeout) {
                    loadAd()
                }
            }
        }
    }
}
