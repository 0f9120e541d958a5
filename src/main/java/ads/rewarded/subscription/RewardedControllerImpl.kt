/*
 * Runs the rewarded ad load cycle and the show path. load() checks the switches, foreground state,
 * mediator, network and thread limit, then starts a cycle. The cycle first gets a mediator ad,
 * either new or reused from the slot, then runs a dalvavel auction with that ad's price as the
 * floor. The volatile loading flag marks a running cycle. finishLoad clears it once, logs the
 * attempt, and either reports a cached ad or schedules a retry through cacheJob. show() settles
 * any running cycle through resolveLoadCycle and prefers the slot's active ad, falling back to the
 * lanvitec ad. Subscriptions made in init restart loading when switches, app state, connectivity
 * or the mediator change, and slot status callbacks feed callbacks.adState and the relays.
 */
package ads.rewarded.subscription

import battery.ImpressionDataProvider
import adconfig.AdsConfigProvider
import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnyThread
import attempt.ControllerAttemptLogger
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.CustomEvent
import rewarded.RewardedConfig
import connection.ConnectionManager as AdUnitProviderType
import ads.coroutines.CoroutineScopes
import lanvitec.LanviTecFactory
import lanvitec.selection.RewardedControllerParams
import events.AdControllerEvent
import failures.LoadFailureTracker
import ads.model.AdInfoBase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.tracking2.AdAppTrackerImpl2 as RefreshGate
import app.ads.banner.AdsLogging as AdsLog
import ads.easyrewarded.EasyRewardedLog as RewardedLog
import mediation.MediatorResult
import mediator.MediatorLoadResult
import option.None
import option.Option
import option.Some
import option.optionOf
import outcome.LoadResult
import result.AdResult
import ad.mediator.MediatorAdSlot
import ad.mediator.AdReuseResult as ReusedAdInfo
import app.ads.statefix.RetryTimeoutImpl
import app.stability2.StabilityApi
import threads.FirebaseFlags
import timeformat.TimeFormatter
import activity.tracker.ActivityTracker
import tracking.AnalyticsEventTracker
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers

/**
 * Rewarded ads controller.
 */
internal class RewardedControllerImpl(
    params: RewardedControllerParams
) : RewardedController, ImpressionDataProvider {
    private val settings: RewardedSwitch = params.settings
    private val adSession: RewardedAdSession = params.adSession
    private val retryPolicy: RetryTimeoutImpl = params.retryPolicy
    private val mediator: RewardedMediatorLoader = params.mediator
    private val dalvaVelProvider: RewardedDalvaVelSource = params.dalvaVelProvider
    private val lanviTecFactory: LanviTecFactory = params.lanviTecFactory
    private val analytics: AnalyticsEventTracker = params.analytics

    /**
     * Receives every status forwarded from handleAdCallback and from the lanvitec ad's progress
     * stream, and its state stream drives the None show result set up in init.
     */
    val callbacks: AdStateMachine = params.callbacks

    private val connectivity: AdUnitProviderType = params.connectivity
    private val appState: RefreshGate = params.appState
    private val timeSource: ActivityTracker = params.timeSource
    private val threadLimiter: StabilityApi = params.threadLimiter
    private val attemptCounter: RewardedCounter = params.attemptCounter
    private val lifecycleTracker: LoadFailureTracker = params.lifecycleTracker
    private val adUnitProvider: AdsConfigProvider = params.adUnitProvider
    /**
     * Holds the mediator ads; every status the slot reports for its ads goes to handleAdCallback,
     * and this class also sets its impressionCount, waterfallInfo and lastTimestamp directly.
     */
    private val adPool = MediatorAdSlot<RewardedAd2>(params.placementConfig, RewardedLog, ::handleAdCallback)

    /** Load cycle events. */
    private val eventsRelay = PublishSubject.create<AdControllerEvent>()
    /**
     * Read-only view of eventsRelay: one event for each cycle step that carries a strategy
     * (mediator, dalvavel), and one without a strategy when finishLoad ends the cycle.
     */
    private val events: Observable<AdControllerEvent> = eventsRelay

    /** Trigger on ad show event. */
    private val showResults = PublishSubject.create<Option<AdInfoBase>>()
    /**
     * Emits Some(ad) after each successful show of either ad, and None each time callbacks.state
     * reports 5.
     */
    private val showEvents: Observable<Option<AdInfoBase>> = showResults

    private var placementConfig: RewardedConfig = params.placementConfig

    private val priceFloorRelay = PublishSubject.create<ComparableDouble>()
    /**
     * Emits the price of each ad reported with status 3 in handleAdCallback; for example, price
     * 0.8 gives ComparableDouble(0.8).
     */
    val priceFloorEvents: Observable<ComparableDouble> = priceFloorRelay

    /**
     * Collects one attempt per cycle: startAttempt in load(), a start and finish step per
     * strategy, and takeData() in finishLoad.
     */
    private val attemptLogger = ControllerAttemptLogger(AdFormat.REWARDED, params.clock, RewardedLog)

    /**
     * True from the start of a cycle in load() until finishLoad. It is read from any thread and
     * from coroutine continuations, and each step checks it before acting, so a result that
     * arrives after the cycle ended is dropped.
     */
    @Volatile
    private var loading = false
    /**
     * Pending mediator request; cancelled by loadDalvaVel and finishLoad.
     */
    private var mediatorJob: Job? = null
    /**
     * Running dalvavel auction; cancelled by finishDalvaVel and finishLoad.
     */
    private var dalvaVelJob: Job? = null
    /**
     * Pending retry timer from scheduleCache; disposed at the start of every load() call and on
     * app state 100.
     */
    private var cacheJob: Disposable? = null
    /**
     * Lanvitec ad held between loads; only replaced through setLanviTec, which destroys the old
     * one.
     */
    internal var lanviTec: RewardedAd2? = null

    init {
        // Enabling starts a load. Disabling ends any running cycle as interrupted and drops ads
        // that are not on screen.
        settings.observeEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { enabled ->
                if (enabled) {
                    load()
                } else {
                    // Errors rethrown by resolveLoadCycle for mediator Error or Failure results
                    // are swallowed here, so the teardown below still runs.
                    runCatching {
                        resolveLoadCycle(true)
                    }
                    // An ad that is on screen is left alone. Otherwise both slot ads are destroyed
                    // and the reuse state is reset, so the next load cannot reuse them.
                    currentAd?.also { rewardedAd ->
                        if (!rewardedAd.isShowing()) {
                            adPool.previousAd?.destroy()
                            adPool.previousAd = null
                            adPool.impressionCount = 0
                            adPool.waterfallInfo = null
                            adPool.currentAd?.destroy()
                            adPool.currentAd = null
                        }
                    }
                    lanviTec?.apply {
                        // An idle cross-promo is also dropped when disabled. setLanviTec(null)
                        // destroys it.
                        if (!isShowing()) {
                            setLanviTec(null)
                        }
                    }
                }
            }

        // State 100 only cancels a pending retry; state 101 starts a load; other values are
        // ignored.
        appState.observeState(true)
            .onEach { state ->
                if (state == 100) {
                    cacheJob?.dispose()
                    cacheJob = null
                } else if (state == 101) {
                    load()
                }
            }
            .launchIn(CoroutineScopes.defaultScope)

        // drop(1) skips the first emitted value, so only later changes to available start a load.
        connectivity.availability
            .drop(1)
            .filter { available -> available }
            .onEach {
                load()
            }
            .launchIn(CoroutineScopes.defaultScope)

        // Each mediator initialization signal retries a load that earlier stopped at the "mediator
        // not initialized" guard.
        mediator.observeInitialized()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                AdsLog.d("Mediator init detected")
                load()
            }

        // Ends the running cycle as interrupted and cancels a pending retry before starting
        // afresh, because load() refuses while loading is still true.
        mediator.observeRewarded()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                RewardedLog.fine("Mediator ad ready: restarting load cycle")
                runCatching {
                    resolveLoadCycle(true)
                }
                cacheJob?.dispose()
                cacheJob = null
                load()
            }

        callbacks.state
            .filter { it == 5 }
            .subscribe {
                showResults.onNext(None)
            }
    }

    /**
     * BehaviorSubject starting with None. It gets None from setCurrentAd(null) and the slot ad
     * from statuses that handleAdCallback does not handle itself.
     */
    private val noAdRelay = BehaviorSubject.createDefault<Option<AdInfoBase>>(None)

    /**
     * Called by the slot for each status of its ads. Every branch except 8 with an active ad
     * forwards the status to callbacks.adState.
     */
    private fun handleAdCallback(rewardedAd: RewardedAd2, status: Int) {
        when (status) {
            // Statuses 1, 4 and 7 clear the active ad through setCurrentAd(null) and then ask for
            // a new load.
            1, 4, 7 -> {
                setCurrentAd(null)
                callbacks.adState = status
                load()
            }
            3 -> {
                // The counter grows by one per status 3, and only the counts 5, 10 and 30 send a
                // milestone event; for example, going from 9 to 10 sends "ad_10rewarded", and 11
                // sends nothing.
                attemptCounter.rewardedCount++
                when (attemptCounter.rewardedCount) {
                    5 -> "ad_5rewarded"
                    10 -> "ad_10rewarded"
                    30 -> "ad_30rewarded"
                    else -> null
                }?.let { name ->
                    CustomEvent(name, Bundle()).send(analytics.analyticsClient)
                }
                analytics.logRewarded(rewardedAd.ad)
                priceFloorRelay.onNext(ComparableDouble(rewardedAd.ad.price))
                callbacks.adState = status
            }
            // Status 8 is forwarded only while the slot has no active ad.
            8 -> {
                if (currentAd == null) {
                    callbacks.adState = status
                }
            }
            else -> {
                // All other statuses are forwarded, and the reporting ad is published on
                // noAdRelay.
                callbacks.adState = status
                noAdRelay.onNext(optionOf(rewardedAd.ad))
            }
        }
    }

    /** The slot keeps its active ad in previousAd (its currentAd is the instance kept for reuse). */
    private val currentAd: RewardedAd2?
        get() = adPool.previousAd

    /**
     * Returns the ad of the first showing one of currentAd and lanviTec; for example, with both
     * loaded but only lanviTec on screen, lanviTec's ad is returned, and with neither showing the
     * result is null.
     */
    override val currentImpression: AdInfoBase?
        get() = listOf(currentAd, lanviTec).firstOrNull { it?.isShowing() == true }?.ad

    override fun getEvents(): Observable<AdControllerEvent> = events

    override fun getShowResults(): Observable<Option<AdInfoBase>> = showEvents

    /**
     * Only checks that some ad exists and the placement is allowed; switches, network, activity
     * and showing state are checked in show().
     */
    override fun canShow(placement: String): Boolean =
        ((currentAd ?: lanviTec) != null) && placementConfig.isAllowed(placement)

    override fun disable() {
        settings.setServerEnabled(false)
    }

    override fun enable() {
        settings.setServerEnabled(true)
    }

    override fun getCallbackEvents(): Observable<Int> = throw NullPointerException()

    /**
     * Returns true only when an ad or the lanvitec ad was actually shown; each refusal is logged
     * and returns false.
     */
    override fun show(placement: String): Boolean {
        RewardedLog.info("Show attempt")
        if (!settings.enabled.get()) {
            RewardedLog.info("Show attempt failed: disabled on server.")
            return false
        }
        if (!settings.localEnabled.get()) {
            RewardedLog.info("Show attempt failed: disabled locally.")
            return false
        }
        // A network is required unless the placement config allows showing without connection.
        if (!(placementConfig.isShowWithoutConnection() || connectivity.isNetworkAvailable)) {
            RewardedLog.info("Show attempt failed: network is not available")
            return false
        }

        // Sent once the switch and network checks pass, before the placement, activity and showing
        // checks, so it also counts requests refused below.
        AnalyticsEvent.Builder("ad_rewarded_needed").apply {
            analytics.eventFiller.fill(this, null)
            param(placement, "placement")
        }.build().send(analytics.analyticsClient)

        val activity = timeSource.getResumedActivity()
        return when {
            !placementConfig.isAllowed(placement) -> {
                RewardedLog.info("Show attempt failed: placement $placement disabled.")
                false
            }
            activity == null -> {
                RewardedLog.info("Show attempt failed: no resumed activity.")
                false
            }
            // Only one ad may be on screen at a time, so a showing lanvitec ad or a showing slot
            // ad rejects the request.
            lanviTec?.isShowing() == true -> {
                RewardedLog.warning("Show attempt failed: already showing promo.")
                false
            }
            currentAd?.isShowing() == true -> {
                RewardedLog.warning("Show attempt failed: already showing ad.")
                false
            }
            // On the main thread the show runs directly. From any other thread the branch below
            // runs the same steps on the main thread and blocks the caller until they finish.
            FirebaseFlags.isMainThread() -> when {
                // While a cycle with cross-promo-on-dalvavel is running, the cross-promo is shown
                // instead of waiting for the auction.
                loading && !placementConfig.isWaitDalvaVel() -> {
                    RewardedLog.info("Show attempt lanvitec: dalvavel in progress")
                    showLanviTec(placement, activity)
                }
                else -> try {
                    // Settles any running cycle first, so a dalvavel ad finished by now can become
                    // currentAd. If that throws, or if there is no ad or its show fails, the
                    // cross-promo is tried instead.
                    resolveLoadCycle(false)
                    // A failed show of the slot ad, or no slot ad at all, falls back to the
                    // lanvitec ad.
                    currentAd?.let { ad ->
                        if (ad.show(activity, placement)) {
                            adSession.onShown()
                            // After a successful ad show, the cross-promo is dropped;
                            // createLanviTec makes a new one at the next load.
                            setLanviTec(null)
                            showResults.onNext(Some(ad.ad))
                            true
                        } else {
                            showLanviTec(placement, activity)
                        }
                    } ?: showLanviTec(placement, activity)
                } catch (e: Exception) {
                    showLanviTec(placement, activity)
                }
            }
            else -> Single.fromCallable {
                when {
                    loading && !placementConfig.isWaitDalvaVel() -> {
                        RewardedLog.info("Show attempt lanvitec: dalvavel in progress")
                        showLanviTec(placement, activity)
                    }
                    else -> try {
                        resolveLoadCycle(false)
                        currentAd?.let { ad ->
                            if (ad.show(activity, placement)) {
                                adSession.onShown()
                                setLanviTec(null)
                                showResults.onNext(Some(ad.ad))
                                true
                            } else {
                                showLanviTec(placement, activity)
                            }
                        } ?: showLanviTec(placement, activity)
                    } catch (e: Exception) {
                        showLanviTec(placement, activity)
                    }
                }
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .blockingGet()
        }
    }

    /**
     * Try to start lanvitec show
     */
    private fun showLanviTec(
        placement: String,
        activity: Activity
    ) : Boolean {
        // A lanvitec ad is created if none is held; the factory may return null, and then the show
        // fails.
        createLanviTec()
        val promo = lanviTec
        return if (promo != null && promo.show(activity, placement)) {
            showResults.onNext(Some(promo.ad))
            true
        } else {
            RewardedLog.info("Show attempt failed: lanvitec show failed")
            false
        }
    }

    /**
     * Destroys the current lanvitec ad before storing the new one. Passing null only destroys it
     * and leaves no subscription behind.
     */
    private fun setLanviTec(ad: RewardedAd2?) {
        lanviTec?.destroy()
        lanviTec = ad
        if (ad == null) return
        // The new ad's progress states are forwarded to callbacks.adState on the main thread.
        ad.progress
            .observeOn(MainSchedulers.mainThread())
            .subscribe { state ->
                callbacks.adState = state
            }
    }

    /**
     * Clearing the ad also publishes None on noAdRelay; any ad, or null, is then handed to the
     * slot.
     */
    private fun setCurrentAd(rewardedAd: RewardedAd2?) {
        if (rewardedAd == null) {
            noAdRelay.onNext(None)
        }
        adPool.setCurrentAd(rewardedAd, false)
    }

    /**
     * Settles a running cycle; it does nothing when no cycle is running. isInterrupted = true
     * discards a dalvavel winner; false keeps it as the active ad. Errors from the mediator are
     * thrown to the caller.
     */
    private fun resolveLoadCycle(isInterrupted: Boolean) {
        if (loading) {
            // The mediator's result for this cycle decides how it is settled. Error and Failure
            // results are rethrown, which init swallows and show() turns into a lanvitec attempt.
            when (val mediatorResult = mediator.load(isInterrupted)) {
                MediatorResult.Empty -> {
                    // When interrupted, a successful dalvavel winner is destroyed, not kept.
                    if (isInterrupted) {
                        RewardedLog.info("Load cycle interrupted: ${adSession.impressionId}")
                        (dalvaVelProvider.stop(isInterrupted = true) as? LoadResult.Success)?.ad?.destroy()
                    } else if (dalvaVelProvider.isLoading() || currentAd != null) {
                        // A running auction, or an existing active ad, makes the auction stop. Its
                        // winner becomes the active ad only on LoadResult.Success.
                        RewardedLog.fine("DalvaVel auction interrupted")
                        (dalvaVelProvider.stop(isInterrupted = false) as? LoadResult.Success)?.let {
                            setCurrentAd(it.ad)
                        }
                    }
                }
                is MediatorResult.Retry -> {
                    // onLoadResult gets isInterrupted = true, so loadDalvaVel cancels the mediator
                    // job and starts no new auction. The only exception is instant dalvavel with
                    // no ad, which finishes the cycle as an error.
                    onLoadResult(mediatorResult.result, true)
                }
                is MediatorResult.Error -> throw mediatorResult.error
                is MediatorResult.Failure -> throw mediatorResult.error
                else -> Unit
            }
            // An active ad at this point ends the cycle as a normal finish; without one the cycle
            // keeps running.
            if (currentAd != null) {
                RewardedLog.info("Load cycle interrupted: ${adSession.impressionId}")
                finishLoad(false)
            }
        }
    }

    /**
     * Safe to call from any thread. It starts a cycle only when every guard passes, and otherwise
     * just logs the reason.
     */
    @AnyThread
    fun load() {
        RewardedLog.fine("Load attempt")
        // A pending retry timer is cancelled on every call, even when a guard below refuses the
        // load.
        cacheJob?.dispose()
        cacheJob = null
        // Guards run in this order, and the first failing one is the only reason logged.
        when {
            !settings.enabled.get() -> {
                RewardedLog.info("Load attempt failed: disabled on server.")
            }
            !settings.localEnabled.get() -> {
                RewardedLog.info("Load attempt failed: disabled locally.")
            }
            !appState.isForeground -> {
                RewardedLog.info("Load attempt failed: app in background.")
            }
            !mediator.mediatorSdk.isInitialized() -> {
                RewardedLog.info("Load attempt failed: mediator not initialized.")
            }
            !connectivity.isNetworkAvailable -> {
                RewardedLog.info("Load attempt failed: no connection.")
            }
            loading -> {
                RewardedLog.info("Load attempt failed: already loading.")
            }
            currentAd != null -> {
                RewardedLog.info("Load attempt failed: already loaded.")
            }
            else -> {
                // With a thread limit configured, for example limit 8 and 8 active threads, the
                // load is refused and retried after retryPolicy's next timeout. The return leaves
                // load() before loading is set.
                placementConfig.getThreadCountLimits()?.also { limit ->
                    threadLimiter.activeThreadCount.run {
                        if (this >= limit) {
                            RewardedLog.info("Load attempt failed: limited by thread count [${this}]")
                            scheduleCache(nextTry = false)
                            return
                        }
                    }
                }

                // Set before any step starts, so repeat calls stop at the loading guard above.
                loading = true
                RewardedLog.info("Load cycle started: ${adSession.impressionId}")

                adUnitProvider.get().run {
                    // Ad unit info is "mediatorId;dalvaVelInfo" when dalvavel is enabled, or null
                    // otherwise.
                    adSession.setAdUnitInfo(if (dalvaVelConfig().isEnabled()) "${mediatorConfig().getAdUnitId()};${dalvaVelConfig().getUnitInfo()}" else null)
                }
                // Start time for the elapsed time sent with the cached event in finishLoad.
                analytics.requestTime = analytics.clock.now()
                AnalyticsEvent.Builder("ad_rewarded_request").apply {
                    analytics.eventFiller.fill(this, null)
                    adSession.fillEvent(this)
                }.build().send(analytics.analyticsClient)
                attemptLogger.startAttempt(adSession)
                // The lanvitec ad and the mediator step are set up on the main thread. From other
                // threads they are posted there and load() returns at once.
                if (FirebaseFlags.isMainThread()) {
                    createLanviTec()
                    loadMediator(this)
                } else {
                    Completable.fromAction {
                        createLanviTec()
                        loadMediator(this)
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                }
            }
        }
    }

    /**
     * Takes the controller to work on (load() passes this). It emits the mediator step event, then
     * follows one of three paths: mediator not ready, reuse of the slot's ad, or a new mediator
     * request.
     */
    internal fun loadMediator(controller: RewardedControllerImpl) {
        // The posted block may run after the cycle already ended; it then does nothing.
        if (!controller.loading) return

        RewardedLog.fine("Load Mediator block")
        controller.eventsRelay.onNext(
            AdControllerEvent(
                adFormatFromParams = AdFormat.REWARDED,
                impressionId = controller.adSession.impressionId.id,
                strategy = BiddingStrategy.MEDIATOR
            )
        )

        // If the mediator is not ready, the step is logged as failed and dalvavel runs with no
        // price floor.
        if (!controller.mediator.isReady()) {
            controller.attemptLogger.startStep(BiddingStrategy.MEDIATOR)
            RewardedLog.info("Mediator disabled or not ready")
            controller.attemptLogger.finishStep(
                strategy = BiddingStrategy.MEDIATOR,
                errorMsg = "Mediator not initialized.")
            controller.loadDalvaVel(null, false, false)
            return
        }

        // A reusable mediator ad skips a new mediator request. Dalvavel then uses the current ad's
        // price as its floor.
        if (controller.adPool.canReuse()) {
            controller.attemptLogger.startStep(BiddingStrategy.MEDIATOR)
            // createReuseResult may return null. The step is still logged with the active ad's
            // price and network, and waterfall info is logged only when present.
            val previousMediatorAd = controller.adPool.createReuseResult()
            RewardedLog.info("Previously loaded mediator ad is available, reusing it (count = ${previousMediatorAd?.count})")
            controller.attemptLogger.finishStep(
                strategy = BiddingStrategy.MEDIATOR,
                price = controller.currentAd?.ad?.price,
                previousAd = previousMediatorAd,
                network = controller.currentAd?.ad?.network)

            previousMediatorAd?.waterfallInfo?.let {
                controller.analytics.logWaterfall(it)
            }

            // isInstantDalvavel is true when the session already holds a dalvavel result.
            controller.loadDalvaVel(
                controller.currentAd,
                controller.adSession.dalvaVelState.result != null,
                false)
            return
        }

        // The job is kept so loadDalvaVel and finishLoad can cancel the request; its result goes
        // to onLoadResult inside this coroutine.
        controller.mediatorJob = CoroutineScopes.defaultScope.launch {
            controller.onLoadResult(controller.mediator.loadAd(), false)
        }
    }

    private fun loadDalvaVel(
        mockMediatorAd: RewardedAd2? = null,
        isInstantDalvavel: Boolean = false,
        isInterrupted: Boolean = false
    ) {
        // Any pending mediator request is cancelled first on every path, including the early
        // returns below.
        mediatorJob?.cancel()

        // Instant dalvavel with no mediator ad ends the cycle as an error, which leads to an
        // immediate retry.
        if (isInstantDalvavel && mockMediatorAd == null) {
            finishLoad(true)
        } else {
            // Interrupted calls stop here, leaving the cycle to resolveLoadCycle.
            if (isInterrupted) return
            // Dalvavel floor is the mediator ad's price, or null with no mediator ad, for example
            // price 1.2 → floor 1.2.
            val priceFloor = mockMediatorAd?.ad?.price?.let { ComparableDouble(it) }

            // A cycle that already finished starts no auction.
            if (!loading) return

            RewardedLog.fine("Load DalvaVel block with priceFloor: $priceFloor")
            eventsRelay.onNext(
                AdControllerEvent(
                    adFormatFromParams = AdFormat.REWARDED,
                    impressionId = adSession.impressionId.id,
                    strategy = BiddingStrategy.DALVAVEL
                )
            )
            attemptLogger.startStep(BiddingStrategy.DALVAVEL)
            // A disabled provider finishes the step with an error message and ends the cycle at
            // once.
            if (!dalvaVelProvider.isEnabled) {
                RewardedLog.info("DalvaVel disabled")
                finishDalvaVel(errorMsg = "Provider disabled.")
            } else {
                // The dalvavel load runs on the IO scope. This method only starts it; the
                // auction's end hands its winner to the cycle on the main thread.
                dalvaVelJob = CoroutineScopes.ioScope.launch {
                    dalvaVelProvider.load(
                        priceFloor = priceFloor
                    )
                    // The winner is taken on the main thread, in onDalvaVelEnded.
                    withContext(Dispatchers.Main) { onDalvaVelEnded() }
                }
            }
        }
    }

    /** A cycle still running when its auction ended takes the winner (if any) as its ad and ends. */
    private fun onDalvaVelEnded() {
        if (!loading) return
        // Only LoadResult.Success yields a winner; any other result leaves it null, and the step
        // is logged as "No bid.".
        val winner = (dalvaVelProvider.stop(isInterrupted = false) as? LoadResult.Success)?.ad
        winner?.let { setCurrentAd(it) }
        finishDalvaVel(winner, errorMsg = if (winner == null) "No bid." else null)
    }

    /**
     * Closes the dalvavel step in the attempt log, with the winner's network and price or an error
     * message, and then ends the cycle.
     */
    private fun finishDalvaVel(
        dalvaVelAd: RewardedAd2? = null,
        previousAd: ReusedAdInfo? = null,
        errorMsg: String? = null
    ) {
        dalvaVelJob?.cancel()
        attemptLogger.finishStep(
            strategy = BiddingStrategy.DALVAVEL,
            network = dalvaVelAd?.ad?.network,
            price = dalvaVelAd?.ad?.price,
            errorMsg = errorMsg,
            previousAd = previousAd
        )
        // Always a normal finish, even with no winner; finishLoad then reports failure because
        // there is no active ad.
        finishLoad(false)
    }

    /**
     * Does nothing while a lanvitec ad is held. A null result from the factory leaves lanviTec
     * null, so a later call tries again.
     */
    internal fun createLanviTec() {
        if (lanviTec == null) {
            val _lanviTec = lanviTecFactory.create(adSession.impressionId)
            if (_lanviTec != null) {
                RewardedLog.info("LanviTec rewarded created.")
            }
            setLanviTec(_lanviTec)
        }
    }

    /**
     * Handles a mediator result: a success fills the slot, and a failure goes on with no mediator
     * ad. Both paths then move to loadDalvaVel with the given isInterrupted.
     */
    private fun onLoadResult(result: AdResult<RewardedAd2>, isInterrupted: Boolean) {
        // Waterfall info is logged for any result type that carries it.
        result.waterfallInfo?.let {
            analytics.logWaterfall(it)
        }
        when (result) {
            is MediatorLoadResult.Success -> {
                val waterfallInfo = result.waterfallInfo
                // The ad and its waterfall info are stored in the slot, so a later cycle can reuse
                // them through canReuse().
                adPool.setCurrentAd(result.ad, false)
                // The load time is kept as the reused ad's start in later attempts.
                adPool.lastTimestamp = result.ad.ad.createdAt
                adPool.waterfallInfo = waterfallInfo
                loadDalvaVel(currentAd, adSession.dalvaVelState.result != null, isInterrupted)
            }
            is MediatorLoadResult.Failure -> {
                // A mediator failure still moves on to dalvavel, with no mediator ad and so no
                // price floor.
                lifecycleTracker.onMediatorFailed()
                loadDalvaVel(
                    isInstantDalvavel = adSession.dalvaVelState.result != null,
                    isInterrupted = isInterrupted
                )
            }
            else -> Unit
        }
    }

    @AnyThread
    private fun finishLoad(error: Boolean) {
        // A load cycle can be finished by resolveLoadCycle, finishDalvaVel and loadDalvaVel. This
        // guard makes the cached or failed event, the attempt log and the retry scheduling happen
        // once per cycle.
        if (!loading) return

        RewardedLog.info("Load cycle finished: ${adSession.impressionId}")
        // The event without a strategy marks the end of the cycle for getEvents() subscribers.
        eventsRelay.onNext(AdControllerEvent(adFormatFromParams = AdFormat.REWARDED,
                impressionId = adSession.impressionId.id))

        // Without attempt data, only a warning is logged and the cycle still finishes.
        attemptLogger.takeData()?.let {
            analytics.attemptTracker.log(it)
        } ?: RewardedLog.warning("Can't log controller attempt: no data found")

        mediatorJob?.cancel()
        dalvaVelJob?.cancel()

        // Cleared only after both jobs are cancelled, so a late mediator or dalvavel result sees
        // loading == false and stops at the guards in loadMediator and loadDalvaVel.
        loading = false

        // An active ad counts as cached, whether it came from the mediator or from dalvavel.
        currentAd?.let { ad ->
            AnalyticsEvent.Builder("ad_rewarded_cached").apply {
                analytics.eventFiller.fill(this, ad.ad)
                // Elapsed time from requestTime, set in load(), to now, formatted by
                // TimeFormatter.
                param(TimeFormatter.formatRemaining(4, analytics.requestTime, analytics.clock.now()), "time_1s")
            }.build().send(analytics.analyticsClient)
            // A cached ad resets the retry policy, so the next failure starts again from its first
            // timeout.
            retryPolicy.reset()
        } ?: run {
            AnalyticsEvent.Builder("ad_rewarded_failed").apply {
                analytics.eventFiller.fill(this, null)
                adSession.fillEvent(this)
            }.build().send(analytics.analyticsClient)
            // Only a non-error finish counts as a load failure for the tracker. The error path
            // comes from loadDalvaVel when instant dalvavel has no mediator ad.
            if (!error) lifecycleTracker.onLoadFailed()
            // An error finish retries at once (delay 0); a normal failure waits for the retry
            // policy's next timeout.
            scheduleCache(error)
        }
    }

    /**
     * nextTry = true retries at once with a delay of 0L; false takes the delay in milliseconds
     * from retryPolicy.nextTimeout(). The timer is stored in cacheJob so load() and app state 100
     * can cancel it.
     */
    private fun scheduleCache(nextTry: Boolean) {
        val loadDelay = if (!nextTry) {
            retryPolicy.nextTimeout()
        } else {
            0L
        }

        RewardedLog.fine("Schedule cache in: $loadDelay")
        cacheJob = Completable.timer(loadDelay, TimeUnit.MILLISECONDS)
            .subscribe {
                // The retry goes through all of load()'s guards again, so it may be refused and
                // log a reason.
                load()
            }
    }
}
