package ads.banner.loadcycle

import app.solrorel.DalvaVelAuctionResult as DalvaVelResult
import scope.CoroutineScopeHolder
import app.storage.SessionPrefs
import app.ads.state.TimeoutState
import app.prediction.AdImpressionTracker
import banner.BannerConfigImpl
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import app.analytics7.PageData
import app.analytics7.AdControllerLoadStateInfoImpl as PageEvent
import ad.banner.state.BannerContainer as BannerAd
import ad.banner.state.BannerStateInfo as BannerEvent
import ad.banner.state.SharedFlowHolder as BannerStateHolder
import ad.banner.state.BannerContainer as BaseAdBanner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import bannertiming.BannerTimer
import bannertiming.LoadTimeout
import ad.mediator.AdReuseResult
import ads.coroutines.CoroutineScopes
import dalvavel.BidManager
import retry.RetryPolicy
import attempts.BidLoader
import adanalytics.AdAnalytics
import ads.model.AdInfoBase
import app.ads.banner.AdsLogging

/**
 * Configurable banner - implementation of Mediator and DalvaVel logics.
 */
internal class BannerControllerImpl(
    private var config: BannerConfigImpl,
    scope: CoroutineScopeHolder,
    private val id: Int,
    private val loader: BannerMediatorLoader,
    private val bidManager: BidManager,
    private val analytics: AdAnalytics,
    private val revenueReporter: hz.d<ComparableDouble>,
    private val listener: BannerListener,
    private val impressionTracker: AdImpressionTracker,
    private val sessionPreferences: SessionPrefs,
    private val bannerTimeoutTracker: BannerTimer,
    private val misclickDetector: TimeoutState,
    private val retryPolicy: RetryPolicy,
    private val bannerStateHolder: BannerStateHolder,
) : BannerCycle
{
    /**
     * Current banner instance
     */
    private var banner: BannerAd? = null

    /**
     * Loading flag to prevent duplicate calls.
     */
    @Volatile
    override var isLoading = false
        // Written only by this controller; volatile because coroutine blocks on the app scope read
        // it.
        private set

    /**
     * Mediator job of the load cycle
     */
    private var loadJob: Job? = null

    /**
     * Post bid cycle job of the controller
     */
    private var dalvaVelJob: Job? = null

    /**
     * Set when Show was called; cleared at the next load start.
     */
    private var isShowRequested = false

    /**
     * Set once the Mediator block has finished; cleared on pause and on load start.
     */
    private var isDalvaVelDone = false

    // Only reports ad info while the banner is on screen; a loaded but hidden banner gives null.
    override val adInfo: AdInfoBase?
        get() = getBanner()?.takeIf { it.isShowing() }?.ad

    override val scope: hz.d<PageData> = hz.d()

    // Built on each read so it picks up the current impression id.
    private val logTag: String
        get() = "[AdCycle][${id}][${impressionTracker.impressionId.id}]"

    private val bidLoader = BidLoader(
        adFormat = AdFormat.BANNER,
        coroutineScopeHolder = scope,
        logger = AdsLogging.logger
    )

    /**
     * Reset at each load start and reported with the loaded banner.
     */
    private val timeoutController = LoadTimeout()

    // Replaces the config used by later loads; a load already running keeps the config it started
    // with.
    override fun setPlacement(config: BannerConfigImpl)
    {
        this.config = config
    }

    private var placementName: String = ""

    override fun setPlacementName(placement: String) {
        placementName = placement
    }

    override val isReady: Boolean
        get() = (!this.isLoading || !config.shouldWaitDalvaVel) && (getBanner() != null || bidManager.isLoading) && getBanner()?.isShowing() != true

    override fun setAdRequest(adRequest: ComparableDouble?) = Unit

    override fun isShowing(): Boolean
    {
        val isReady = isReady
        // Named oddly: true means the banner is not ready, so show is refused.
        val canShow = !isReady
        if (canShow)
        {
            AdsLogging.d { "$logTag Show skipped: either loading or already showing" }
            return false
        }
        else
        {
            AdsLogging.i { "$logTag Show" }
        }

        // Unpausing here lets a running auction hand over its banner before show is called.
        setPaused(false)

        // Makes the next load start a new impression.
        isShowRequested = true

        return getBanner()?.show() == true
    }

    override fun reset()
    {
        if (getBanner() != null)
        {
            AdsLogging.i { "$logTag Hide" }
            setBanner(null)
        }
    }

    override val canLoad: Boolean
        get(): Boolean = isDalvaVelDone

    override fun setPaused(isPaused: Boolean)
    {
        // Any pause change clears the done flag, so canLoad stays false until the next Mediator
        // block ends.
        isDalvaVelDone = false

        if (!isLoading) return

        if (isPaused)
        {
            AdsLogging.i { "$logTag Load cycle interrupted" }
            // On pause the auction result is discarded and destroyed, then the cycle ends without
            // a banner.
            bidManager.interruptAuction(isPaused).let {
                (it as? DalvaVelResult.SuccessResult<BannerAd>)?.ad
            }?.destroy()
            // Called before finishLoad so the current banner is dropped and the failure path runs.
            reset()
            finishLoad(isImmediately = false, force = false)

        }
        else
        {
            // On resume a partial DalvaVel result is kept as the current banner.
            if (bidManager.isLoading || getBanner() != null) {
                AdsLogging.d { "$logTag DalvaVel auction interrupted" }

                val result = bidManager.interruptAuction(isPaused)
                    .let {
                        it as? DalvaVelResult.SuccessResult<BannerAd>
                    }

                if (result != null) setBanner(result.ad)
            }

            if (getBanner() != null) {
                AdsLogging.i { "$logTag Load cycle interrupted" }

                // force skips the reload request because the cycle was cut short, not completed.
                finishLoad(isImmediately = false, force = true)
            }
        }
    }

    private fun setBanner(banner: BannerAd?)
    {
        // A showing banner is never replaced; the new one is neither stored nor destroyed here.
        if (banner != null && getBanner()?.isShowing() == true)
        {
            AdsLogging.e { "$logTag Already showing, set banner is skipped" }
            return
        }

        // The previous banner is destroyed before being dropped, including when clearing with
        // null.
        getBanner()?.destroy()
        this.banner = banner

        if (banner == null) return

        // State 1 is counted as an impression and state 2 as a click; other states are only
        // forwarded.
        banner.progress.subscribe { newState ->
            val adInfo = banner.ad
            bannerStateHolder.sharedFlow.value.tryEmit(BannerEvent(newState, adInfo, banner.bannerView ))
            when (newState) {
                // impression
                1 -> {
                    sessionPreferences.bannerImpressionCount = sessionPreferences.bannerImpressionCount + 1
                    val adInfo = banner.ad
                    val network = config.mediatorConfig.mediatorAdNetwork.network
                    analytics.logImpression(adInfo, network)
                    revenueReporter.b(
                        ComparableDouble(banner.ad.price) )
                }

                // click
                2 -> {
                    sessionPreferences.bannerClickCount = sessionPreferences.bannerClickCount + 1
                    AdsLogging.d {
                        "[MisclickDetector] onClick"
                    }
                    misclickDetector.apply {
                        enabled = true
                        // Click time lets the misclick detector judge how soon later events
                        // follow.
                        lastTimestamp = System.currentTimeMillis()
                    }
                }
                else -> {}
            }
        }

    }

    override fun getBanner(): BannerAd?  = banner

    override fun canShow(): Boolean
    {
        // Despite its name, this starts a load cycle and returns true when one was started.
        return when
        {
            isLoading ->
            {
                AdsLogging.i { "$logTag Load attempt failed: already loading." }
                false
            }
            getBanner() != null && getBanner()?.isShowing() == true ->
            {
                AdsLogging.i { "$logTag Load attempt failed: already showing" }
                false
            }
            getBanner() != null ->
            {
                AdsLogging.i { "$logTag Load attempt failed: already loaded" }
                false
            }
            else ->
            {
                // Reset state
                isDalvaVelDone = false
                isLoading = true
                // Load timing is measured from here for the loaded-ad analytics event.
                timeoutController.reset(0)
                // Reset show flag
                if (isShowRequested)
                {
                    isShowRequested = false
                    impressionTracker.resetImpressionId()
                }
                // Mediator runs without a floor; the floor is set only once Mediator returns a
                // price.
                impressionTracker.updateCustomFloor(null)

                AdsLogging.i { "$logTag Load cycle started" }

                analytics.logLoadStarted(impressionTracker)
                bidLoader.startAttempt(impressionTracker)

                if (isLoading) {
                    AdsLogging.i { "$logTag Load Mediator block" }

                    scope.b(PageEvent(AdFormat.BANNER, impressionTracker.impressionId.id, BiddingStrategy.MEDIATOR))

                    bidLoader.onBlockStarted(
                        strategy = BiddingStrategy.MEDIATOR,
                        priceFloor = impressionTracker.customFloor
                    )

                    // Without a ready Mediator, DalvaVel runs directly with no floor.
                    if (!loader.provider.isReady)
                    {
                        AdsLogging.i { "$logTag Mediator disabled or not ready" }
                        // Mediator can't be used, go directly to DalvaVel.
                        startDalvaVel(error = "Not initialized.")
                    }
                    else
                    {
                        // Runs on the app scope, so cancelling loadJob is the only way to stop it.
                        loadJob = CoroutineScopes.appScope.launch {
                            val ad = loader.loadBanner(config, placementName, bannerTimeoutTracker)
                            startDalvaVel(bannerData = ad)
                        }
                    }
                }


                true
            }
        }
    }

    /**
     * Mediator block is finished. [bannerData] is the Mediator banner, if any.
     * The DalvaVel block starts next, unless [skipFinish] is set and there is no banner.
     */
    private fun startDalvaVel(bannerData: BaseAdBanner? = null, error: String? = null, skipFinish: Boolean = false) {
        // Stop the Mediator job
        loadJob?.cancel()
        // Network and price are null when Mediator returned nothing.
        bidLoader.onBlockFinished(
            strategy = BiddingStrategy.MEDIATOR,
            network = bannerData?.ad?.network,
            finalPrice = bannerData?.ad?.price,
            skipReason = error
        )
        // From here canLoad reports true, even while DalvaVel is still running.
        isDalvaVelDone = true

        // The Mediator price becomes the DalvaVel floor, e.g. a 0.8 banner means DalvaVel must beat
        // 0.8.
        val priceFloorValue = bannerData?.ad?.price?.let { ComparableDouble(it) }

        listener.onPriceFloorChanged(priceFloorValue)

        if (bannerData != null)
        {
            setBanner(bannerData)
            listener.onAdDataUpdated(BiddingStrategy.MEDIATOR, bannerData.ad)
        }
        // A banner already in hand lets the listener reload or show without waiting for DalvaVel.
        if (isReady)
        { listener.onReloadRequested() }

        // With skipFinish and no banner, DalvaVel is skipped and the cycle fails at once without a
        // retry.
        val canFinishController = skipFinish && bannerData == null
        when
        {
            canFinishController -> {
                finishLoad(isImmediately = true)
            }
            else -> {
                val currentPriceFloor = bannerData?.ad?.price?.let { ComparableDouble(it) }
                // Start DalvaVel cycle.
                if (isLoading)
                {
                    AdsLogging.i { "$logTag Load DalvaVel block with priceFloor: $currentPriceFloor" }

                    scope.b(PageEvent(AdFormat.BANNER, impressionTracker.impressionId.id, BiddingStrategy.DALVAVEL))

                    bidLoader.onBlockStarted(
                        strategy = BiddingStrategy.DALVAVEL
                    )

                    // A missing DalvaVel provider still ends the cycle normally, keeping any
                    // Mediator banner.
                    if (!bidManager.isReady)
                    {
                        AdsLogging.i { "$logTag DalvaVel disabled or not ready" }
                        endDalvaVel(skipReason = "Provider not initialized.")
                    }
                    else
                    {
                        // Launching DalvaVel cycle.
                        dalvaVelJob = CoroutineScopes.appScope.launch {
                            val result = bidManager.loadBanner(currentPriceFloor, placementName)
                            // Failed or non-banner results end the cycle with whatever Mediator
                            // provided.
                            endDalvaVel(bannerData = (result as? DalvaVelResult.SuccessResult<BannerAd>)?.ad)
                        }
                    }
                }
            }
        }

    }

    /**
     * DalvaVel is finished. Stopping controller load cycle.
     */
    private fun endDalvaVel(bannerData: BannerAd? = null, reuseData: AdReuseResult? = null, skipReason: String? = null)
    {
        // Cancelling is harmless when this already runs inside dalvaVelJob, since no more
        // suspension follows.
        dalvaVelJob?.cancel()
        bidLoader.onBlockFinished(
            strategy = BiddingStrategy.DALVAVEL,
            network = bannerData?.ad?.network,
            finalPrice = bannerData?.ad?.price,
            skipReason = skipReason,
            adReuseResult = reuseData
        )
        if (bannerData != null)
        {
            // A DalvaVel banner replaces the Mediator one unless that one is already showing.
            setBanner(bannerData)
            listener.onAdDataUpdated(BiddingStrategy.DALVAVEL, adInfo = bannerData.ad)
        }

        finishLoad()
    }

    /**
     * Finalizing process. Notify all listeners.
     * If success, ad can be shown.
     * If fail, will request reload if needed.
     */
    private fun finishLoad(isImmediately: Boolean = false, force: Boolean = false)
    {
        // Guarded so late block results after a pause or an earlier finish do nothing.
        if (isLoading)
        {
            AdsLogging.i { "$logTag Load cycle finished" }

            scope.b(PageEvent(AdFormat.BANNER, impressionTracker.impressionId.id))

            // A null record means no attempt was started, so nothing is logged.
            val recordLoad = bidLoader.finishAttempt()
            if (recordLoad == null) AdsLogging.w { "Can't log controller attempt: no data found" }
            else analytics.attemptLogger.logAttempt(recordLoad)

            // Cleared before jobs are cancelled so a cancelled block sees the cycle as finished.
            isLoading = false
            loadJob?.cancel()
            dalvaVelJob?.cancel()

            val ad = getBanner()
            // Banner loaded by this cycle, if any
            if (ad != null)
            {
                analytics.logLoaded(ad.ad, timeoutController)

                // Forced finishes skip the reload request to avoid restarting a cut-short cycle.
                if (!force) listener.onReloadRequested()

                listener.onLoadSuccess()
            }
            else
            {
                analytics.logLoadFailed(impressionTracker)

                // Immediate failures are not counted toward the retry policy.
                if (!isImmediately) {
                    retryPolicy.registerFailure()
                }

                listener.onLoadFailed(showImmediately = isImmediately)
            }
        }
    }
}
