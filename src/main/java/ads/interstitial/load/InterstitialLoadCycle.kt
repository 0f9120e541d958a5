/*
 * Drives the interstitial ad for one ad unit through load, hold, show and reload. Public calls
 * post onto a main-thread scope. There, loadIfIdle starts a load only when the cycle is started,
 * holds no ad and has no active job. load asks the mediator, then may run the post-bid coroutine
 * above the mediator's price, which can replace loadedAd. The result becomes currentAd, and its
 * progress codes drive release and the next load. A failed request schedules a retry from
 * config.retryStrategy, and stop or destroy cancel the job and may dismiss the ad.
 */
package ads.interstitial.load

import ad.mediator.AdReuseResult
import ads.model.AdInfoBase
import ads.model.GeneratedImpressionId
import ads.model.ImpressionId
import android.app.Activity
import app.ads.interstitial.AdShowController
import app.ads.loader.LoadCycleProperties
import app.ads.loader.LoadResult
import app.interstitial.InterstitialConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import cycle.LoadCycle
import events.AdControllerEvent
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lanvitec.selection.InterstitialControllerDi
import mediation.ShowException
import mediator.MediatorLoadResult
import tracking.InterstitialLoadState
import java.util.logging.Level

/**
 * One interstitial load cycle for [adUnit]: while started it asks the mediator for an ad, keeps it
 * until it is shown and closed, then loads the next one for a new impression; a request without an
 * ad is repeated after the config's retry delays. The ad's states go to the callback machine whose
 * states the game receives, its closes to the controller's close events. It runs on the main thread:
 * calls from the controller's background flows are handed over to it.
 */
internal class InterstitialLoadCycle(
    private val dependencies: InterstitialControllerDi,
    val adUnit: String,
    val properties: LoadCycleProperties,
) : LoadCycle<AdShowController, InterstitialConfig, InterstitialLoadState> {

    val logTag = "[${properties.name}]"
    val activityTracker = dependencies.activityProvider

    /**
     * Main.immediate runs posted work at once when already on the main thread. SupervisorJob keeps
     * one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * Starts with the placement config. setParams replaces it, and later retries read their delays
     * from the new value.
     */
    private var config: InterstitialConfig = dependencies.placementConfig.getAdsConfig()
    private val state = MutableStateFlow(InterstitialLoadState.IDLE)
    private val cycleEvents = MutableSharedFlow<AdControllerEvent>(extraBufferCapacity = 16)
    private val adInfo = MutableStateFlow<Map<String, AdInfoBase>>(emptyMap())
    /**
     * Without replay, a price emitted while nobody collects is dropped.
     */
    private val prices = MutableSharedFlow<ComparableDouble>(extraBufferCapacity = 16)
    /**
     * Renewed only when an ad ends (expired, show failed or closed), so retries of a failed
     * request reuse the same id.
     */
    private var impressionId: ImpressionId = GeneratedImpressionId()
    private var started = false
    private var loadJob: Job? = null
    private var adStates: Disposable? = null
    /**
     * Counts consecutive failures to pick the retry delay. A successful load resets it.
     */
    private var failedAttempts = 0

    /**
     * Set only in onLoaded and cleared only in release.
     */
    override var currentAd: AdShowController? = null
        private set

    /** The post-bid auction of this cycle. */
    val dalvaVelLoader = dependencies.dalvaVel(properties)

    /** The ad of the running request: the mediator's, then the post-bid winner's if one outbid it. */
    var loadedAd: AdShowController? = null

    override val events: Flow<AdControllerEvent> = cycleEvents
    override val adInfoFlow: Flow<Map<String, AdInfoBase>> = adInfo
    override val priceState: Flow<ComparableDouble> = prices

    override fun isReady(): Boolean = currentAd?.isReady2 == true

    override fun isLoading(): Boolean = state.value == InterstitialLoadState.LOADING

    override fun getState(): InterstitialLoadState = state.value

    override fun getImpressionId(): ImpressionId = impressionId

    override fun show(activity: Activity, placement: String): LoadResult {
        val ad = currentAd
        if (ad == null || !ad.isReady2) {
            // With no ready ad, a request still running is reported by throwing MediatorInProgress
            // instead of returning Failure.
            if (isLoading()) throw ShowException.MediatorInProgress()
            return LoadResult.Failure
        }
        // tryShow may refuse, which also gives Failure.
        return if (ad.tryShow(activity, placement)) LoadResult.Success(ad.ad) else LoadResult.Failure
    }

    override fun setParams(params: InterstitialConfig) {
        config = params
    }

    override fun invalidate() {
        // Starts a load only when loadIfIdle's conditions hold; otherwise it does nothing.
        scope.launch { loadIfIdle() }
    }

    override fun start() {
        scope.launch {
            // A second start while already started does nothing.
            if (!started) {
                started = true
                loadIfIdle()
            }
        }
    }

    override fun stop(closeAd: Boolean) {
        scope.launch { stopNow(closeAd) }
    }

    private fun loadIfIdle() {
        // For example, started with an ad held gives no load. Started with no ad and the last job
        // finished gives load(0).
        if (started && currentAd == null && loadJob?.isActive != true) {
            load(0L)
        }
    }

    private fun stopNow(closeAd: Boolean) {
        // Cleared first, so a failure that ends now does not schedule another retry.
        started = false
        loadJob?.cancel()
        loadJob = null
        // LOADED and FAILED are kept. Only a request that was running falls back to IDLE.
        if (state.value == InterstitialLoadState.LOADING) state.value = InterstitialLoadState.IDLE
        if (closeAd) currentAd?.dismiss()
    }

    override suspend fun destroyAd(closeAd: Boolean) = withContext(Dispatchers.Main.immediate) {
        val ad = currentAd ?: return@withContext
        // A showing ad is left alone unless closeAd is true, in which case it is dismissed and
        // then released.
        if (ad.isShowing()) {
            if (!closeAd) return@withContext
            ad.dismiss()
        } else {
            // an ad dropped unshown: nothing is cached for the game any more
            dependencies.callbacks.publishState(7)
        }
        release(ad)
    }

    override suspend fun destroy() {
        // Stopping first means no new load starts after the ad is dropped. The scope is cancelled
        // last.
        withContext(Dispatchers.Main.immediate) { stopNow(true) }
        destroyAd(true)
        scope.cancel()
    }

    private fun load(delayMillis: Long) {
        // set before it runs: on the main thread the request may end (and retry) at once
        val job = scope.launch(start = CoroutineStart.LAZY) {
            // Retry delays are waited out inside the job, so stopNow's cancel also drops a pending
            // retry.
            if (delayMillis > 0) delay(delayMillis)
            state.value = InterstitialLoadState.LOADING
            // This event carries MEDIATOR. The post-bid one below carries DALVAVEL, and the
            // closing one carries no strategy.
            cycleEvents.tryEmit(AdControllerEvent(AdFormat.INTERSTITIAL, impressionId.id, BiddingStrategy.MEDIATOR))
            val mediator = dependencies.mediator
            // A mediator that is not ready counts as a failed request, which leads to a retry.
            val result = if (mediator.isReady()) mediator.loadAd(impressionId) else MediatorLoadResult.Failure(null)
            // then the post-bid auction above the mediator ad's price: its winner takes that ad's place
            val mediated = (result as? MediatorLoadResult.Success)?.ad
            // Seeds loadedAd with the mediator ad so the post-bid coroutine can replace it.
            loadedAd = mediated
            if (dalvaVelLoader.hasEnabledAdapters()) {
                cycleEvents.tryEmit(AdControllerEvent(AdFormat.INTERSTITIAL, impressionId.id, BiddingStrategy.DALVAVEL))
                // The mediator ad's price is the auction's floor. With no mediator ad the floor is
                // null.
                DalvaVelLoadCoroutine(this@InterstitialLoadCycle, mediated?.ad?.price?.let { ComparableDouble(it) }).invoke()
            }
            val ad = loadedAd
            // Compared by identity: when the post-bid winner replaced the mediator ad, the
            // mediator ad is destroyed.
            if (ad !== mediated) mediated?.destroy()
            // the cycle's request is over
            cycleEvents.tryEmit(AdControllerEvent(AdFormat.INTERSTITIAL, impressionId.id))
            // A post-bid winner is taken even when the mediator returned nothing.
            if (ad != null) onLoaded(ad) else onFailed()
        }
        loadJob = job
        job.start()
    }

    private fun onLoaded(ad: AdShowController) {
        log(Level.INFO) { "$logTag loaded ${ad.ad.network.networkName}" }
        // A successful load resets the retry sequence to its first delay.
        failedAttempts = 0
        currentAd = ad
        state.value = InterstitialLoadState.LOADED
        // Only this cycle's ad unit is mapped, to the loaded ad's info.
        adInfo.value = mapOf(adUnit to ad.ad)
        prices.tryEmit(ComparableDouble(ad.ad.price))
        dependencies.callbacks.publishState(0)
        // The subscription is kept so that release can dispose it.
        adStates = ad.progress.observeOn(hy.a_2.a()).subscribe { code -> onAdState(ad, code) }
    }

    /** The post-bid auction's end: its winner (now [loadedAd]), or why none won. */
    fun onDalvaVelFinished(ad: AdShowController? = null, stats: AdReuseResult? = null, error: String? = null) {
        // Only logs: the winner's network or the error, plus stats when present.
        log(Level.INFO) { "$logTag DalvaVel: ${ad?.ad?.network?.networkName ?: error} ${stats ?: ""}" }
    }

    private fun onFailed() {
        state.value = InterstitialLoadState.FAILED
        val retries = config.retryStrategy
        failedAttempts++
        log(Level.INFO) { "$logTag no ad (attempt $failedAttempts)" }
        // No retry happens after stop or with an empty list. The cycle stays FAILED until
        // invalidate or start asks again.
        if (started && retries.isNotEmpty()) {
            // For example, with delays [1000, 5000] the first failure waits 1000, the second 5000,
            // and every later one 5000 again.
            load(retries[minOf(failedAttempts, retries.size) - 1])
        }
    }

    /** The codes of InterstitialImpl.notifyState: 1 expired, 3 impression, 4 show failed, 5 click, 6 closed. */
    private fun onAdState(ad: AdShowController, code: Int) {
        // States from an ad already released are ignored.
        if (ad !== currentAd) return
        dependencies.callbacks.publishState(code)
        when (code) {
            // Expired, show failed and closed all end this ad. It is released, a new impression id
            // is made, and the next load starts if the cycle is started.
            1, 4, 6 -> {
                // Only a close is reported to the network.
                if (code == 6) dependencies.network.onClosed()
                release(ad)
                impressionId = GeneratedImpressionId()
                loadIfIdle()
            }
        }
    }

    private fun release(ad: AdShowController) {
        // Stops this ad's progress stream before the ad is destroyed.
        adStates?.dispose()
        adStates = null
        ad.destroy()
        currentAd = null
        adInfo.value = emptyMap()
        // LOADING and FAILED are left as they are. Only LOADED falls back to IDLE.
        if (state.value == InterstitialLoadState.LOADED) state.value = InterstitialLoadState.IDLE
    }

    private fun log(level: Level, message: () -> String) {
        // The message lambda runs only when the logger is enabled.
        if (ads.interstitial.EasyInterstitialType.isEnabled) {
            ads.interstitial.EasyInterstitialType.logger.log(level, message())
        }
    }
}
