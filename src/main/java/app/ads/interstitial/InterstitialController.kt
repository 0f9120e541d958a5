package app.ads.interstitial

import events.AdControllerEvent as ControllerEvent
import android.app.Activity
import availability.AvailabilityLog
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdFormat as AdType
import com.lorrafen.ads.ComparableDouble as LoadingState
import com.lorrafen.analytics.event.AnalyticsEvent.Builder as EventBuilder
import com.lorrafen.analytics.event.AnalyticsEvent.Tracker as EventSender
import app.interstitial.InterstitialConfig
import controller.AdControllerInfoProvider
import s4.LanviTecInterstitial as LanviTecAd
import s4.LanviTecEventListener as LanviTecCallback
import cycle.AdRepository
import cycle.LoadCycle
import app.ads.loader.LoadResult as ShowResult
import lanvitec.selection.InterstitialControllerDi
import ads.model.AdInfoBase as ImpressionData
import ads.model.ImpressionId
import impression.PerformanceInfo
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ads.config.PlacementConfig as CycleConfig
import ads.interstitial.EasyInterstitialType as InterstitialLog
import app.logging2.Logger2 as AdsLogger
import mediation.ShowException
import ads.interstitial.load.MultiPlacementLoadCycle as MultiCycleRepository
import ads.interstitial.load.SingleCycleAdapter as SingleCycleRepository
import ads.coroutines.CoroutineScopes
import tracking.InterstitialLoadState

internal class InterstitialControllerImpl(
    private val config: InterstitialControllerDi
) : InterstitialApi, AdControllerInfoProvider {

    private val settings = config.settings
    private val lanviTec = config.lanviTec
    private val analytics = config.analytics
    private val showTimer = config.showTimer
    private val network = config.network
    private val connectivity = config.connectivity
    private val remoteConfig = config.remoteConfig
    private val activityProvider = config.activityProvider
    private val userPrefs = config.userPrefs
    private val levelAttempts = config.levelAttempts
    private val userActions = config.userActions
    private val bidRefresher = config.bidRefresher
    private val timer = config.timer

    private val resultEvents = hz.d<yj.f<ImpressionData>>()
    private val resultStream = resultEvents
    private val showEvents = hz.d<ControllerEvent>()
    private val showStream = showEvents
    private val loadEvents = hz.d<LoadingState>()
    private val loadStream = loadEvents

    private val cachedImpressions by lazy { hz.a_2.w(emptyMap<String, ImpressionData>()) }

    private val defaultScope = CoroutineScope(i00.b1_2.c + i00.c2_2.a())
    private var interstitial: LanviTecAd? = null

    private var placementConfig = config.placementConfig

    /**
     * The repository is built during construction, so the flow subscriptions launched in
     * createAdRepository start as soon as the controller exists. The settings, remoteConfig,
     * connectivity and network fields must therefore be declared above this line.
     */
    private var adRepository = createAdRepository(config, placementConfig.getAdsConfig().mediatorConfig.adFormat)

    override fun canShow(placement: String): Boolean {
        return placementConfig.isPlacementEnabled(placement) && adRepository.isReady(placement) ||
                interstitial != null && lanviTec.canShow(placement)
    }

    override fun getShowingAdInfo(): ImpressionData? {
        return (adRepository.getAds() + interstitial)
            .firstOrNull { it != null && it.isShowing() }
            ?.getImpressionData()
    }

    override fun getShowEvents(): gy.n_2<ControllerEvent> = showStream

    override fun getResultEvents(): gy.n_2<yj.f<ImpressionData>> = resultStream

    override fun getCloseFlow(): io.reactivex.Observable<Int> = network.observable

    override fun isLoaded(placement: String): Boolean {
        // The check fails only when the repository has no ready ad and cross promo cannot step in.
        // Cross promo can step in only when an interstitial exists, is not showing, and lanviTec
        // allows the placement.
        if (
            !adRepository.isReady(placement) &&
            (interstitial?.isShowing() != false || !lanviTec.canShow(placement))
        ) {
            return false
        }

        return activityProvider.currentActivity != null &&
                checkShowLimits(placement, AvailabilityLog, IgnoreShowLimitCallback)
    }

    override fun isSupported(placement: String): Boolean {
        val log = InterstitialLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "Show attempt ($placement)")
        }

        val limitEventCallback: (String, Long?) -> Unit = { issue, delay ->
            val event = EventBuilder("ad_interstitial_limited")
            analytics.infoProvider.fillParams(event, null)
            event.param(placement, "placement")
            event.param(issue, "reason")
            if (delay != null) {
                // The delay is in milliseconds, and the event stores whole seconds, truncated. For
                // example, 30500 ms becomes 30.
                event.bundle.putLong("time_1s", TimeUnit.SECONDS.convert(delay, TimeUnit.MILLISECONDS))
            }
            EventSender.send(event.build(), analytics.tracker)
        }
        if (!checkShowLimits(placement, log, limitEventCallback)) {
            return false
        }

        val neededEvent = EventBuilder("ad_interstitial_needed")
        analytics.infoProvider.fillParams(neededEvent, null)
        neededEvent.param(placement, "placement")
        EventSender.send(neededEvent.build(), analytics.tracker)

        var result: String
        val activity = activityProvider.getResumedActivity()
        if (activity == null) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed($placement): no resumed activity.")
            }
            result = "background"
        } else if (adRepository.getAds().any { it.isShowing() }) {
            if (log.enabled) {
                log.logger.log(Level.WARNING, "Show attempt failed($placement): already showing.")
            }
            result = "showing"
        } else {
            val ad = adRepository.getLoadCycle(placement)
            if (ad == null) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed($placement): no load cycle")
                }
                result = "no_fill"
            } else {
                // When the load cycle is still loading and config says to wait for dalvavel, this
                // code does not call show. It either tries cross promo or reports the cycle's
                // current load issue.
                if (ad.isLoading() && placementConfig.shouldWaitDalvaVel()) { // dalvavel
                    if (interstitial != null) {
                        if (log.enabled) {
                            log.logger.log(Level.INFO, "Show attempt lanvitec: dalvavel in progress")
                        }
                        result = showLanviTec(placement, ad, activity, "wait_dalvavel")
                    } else {
                        if (log.enabled) {
                            log.logger.log(Level.INFO, "Show attempt failed($placement): load in progress")
                        }
                        result = ad.getState().issue
                    }
                } else {
                    try {
                        when (val showResult = ad.show(activity, placement)) {
                            is ShowResult.Success -> {
                                userPrefs.getInterstitialWasShown().set(true)
                                userActions.markActionsUsed()
                                // Clearing the cross promo ad after a regular show means the next
                                // cross promo fallback builds a new one for the next impression.
                                setCurrentAd(null)
                                resultEvents.b(yj.n_2(showResult.impressionData))
                                result = "success"
                            }
                            else -> result = showLanviTec(placement, ad, activity, "no_fill")
                        }
                    } catch (e: ShowException.BiddingInProgress) {
                        if (log.enabled) {
                            log.logger.log(Level.INFO, "Show attempt lanvitec: mediator bidding in progress")
                        }
                        result = showLanviTec(placement, ad, activity, "loading_bidding")
                    } catch (e: ShowException.MediatorInProgress) {
                        if (log.enabled) {
                            log.logger.log(Level.INFO, "Show attempt lanvitec: mediator main in progress")
                        }
                        result = showLanviTec(placement, ad, activity, "loading_mediator")
                    } catch (e: Exception) {
                        result = "no_fill"
                    }
                }
            }
        }

        // Only the exact string "success" counts as shown. Every other result, whether a load
        // state issue, "background", "showing" or "no_fill", is reported once as
        // ad_interstitial_needed_failed with that value as the issue.
        return if (result == SUCCESS) true else {
            val failedEvent = EventBuilder("ad_interstitial_needed_failed")
            analytics.infoProvider.fillParams(failedEvent, null)
            failedEvent.param(placement, "placement")
            failedEvent.param(result, "issue")
            EventSender.send(failedEvent.build(), analytics.tracker)
            false
        }
    }

    override fun release() {
        // release and reset only toggle the local enabled flag. The subscriptions set up in
        // createAdRepository keep running, so they stop loading and clear the repository.
        settings.setEnabled(false)
    }

    override fun reset() {
        settings.setEnabled(true)
    }

    override fun destroy() {
        // The repository is destroyed before the scope is cancelled, so cancellation cannot skip it.
        defaultScope.launch {
            adRepository.destroy()
            defaultScope.cancel()
        }
    }

    override fun updateInterDelay() {
        CoroutineScopes.adsScope.launch {
            bidRefresher.updateDelay()
        }
    }

    private fun createAdRepository(
        params: InterstitialControllerDi,
        cycleConfig: CycleConfig
    ): AdRepository<AdShowController, InterstitialConfig, InterstitialLoadState> {
        val repository: AdRepository<AdShowController, InterstitialConfig, InterstitialLoadState> =
            if (cycleConfig.isMultiPlacement) {
                MultiCycleRepository(params, cycleConfig)
            } else {
                SingleCycleRepository(params, cycleConfig.defaultAdUnit)
            }

        // Loading enabled is recomputed whenever the settings, the remote config or the network
        // state changes. drop(1) skips the first network state emission, so the initial
        // connectivity value alone does not trigger a recompute.
        merge(
            p00.j_2.a(settings.observeEnabled()).map { },
            remoteConfig.stateFlow(true).map { },
            connectivity.networkState.drop(1).map { }
        ).onEach {
            // Loading runs only when both the server flag and the local flag are on.
            repository.setLoadingEnabled(settings.serverEnabled.get() && settings.localEnabled.get())
        }.launchIn(defaultScope)

        merge(remoteConfig.stateFlow(true).map { })
            .onEach { repository.retryLoading() }
            .launchIn(defaultScope)

        // Cached ads are cleared only when the local flag is off. When only the server flag is
        // off, loading stops but loaded ads are kept.
        merge(p00.j_2.a(settings.observeEnabled()).map { })
            .onEach { if (!settings.localEnabled.get()) repository.clear() }
            .launchIn(defaultScope)

        // Each close event refreshes the bid delay, using the same path as updateInterDelay.
        p00.j_2.a(network.closeEvents).map { }
            .onEach { updateInterDelay() }
            .launchIn(defaultScope)

        repository.impressionDataFlow()
            .onEach { cachedImpressions.b(it) }
            .launchIn(defaultScope)
        repository.loadingStateFlow()
            .onEach { loadEvents.b(it) }
            .launchIn(defaultScope)
        repository.eventFlow()
            .onEach { showEvents.b(it) }
            .launchIn(defaultScope)

        return repository
    }

    private fun checkShowLimits(
        placement: String,
        log: AdsLogger,
        onShowLimit: (String, Long?) -> Unit
    ): Boolean {
        if (!settings.serverEnabled.get()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: disabled on server.")
            }
            return false
        }

        if (!settings.localEnabled.get()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: disabled locally.")
            }
            return false
        }

        if (!placementConfig.isOfflineShowAllowed() && !connectivity.isNetworkAvailable) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: network is not available")
            }
            return false
        }

        val nextDelay = showTimer.lastTimeMillis
        val time = System.currentTimeMillis()
        // Elapsed time is measured in milliseconds from the last show. A show is refused while
        // elapsed is less than the configured delay. For example, last show at t=1000 with delay
        // 30000 blocks any attempt before t=31000.
        val elapsed = time - nextDelay
        if (elapsed < placementConfig.getDelay()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: limited by interstitial.")
            }
            onShowLimit(DELAY_INTERSTITIAL, placementConfig.getDelay())
            return false
        }

        if (!placementConfig.isPlacementEnabled(placement)) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
            onShowLimit(PLACEMENT_DISABLED, null);
            return false
        }

        val actionNeeded = userActions
        if (actionNeeded.actionLimit > 0) {
            val usedActionCount = actionNeeded.usedActionCount
            if (usedActionCount != null) {
                val actionCounter = actionNeeded.actionCounter
                // An interstitial is allowed only after actionLimit user actions have been counted
                // since the last show. For example, with count 12, usedActionCount 10 and limit 3,
                // only 2 actions have passed, so the show is blocked. When usedActionCount is
                // null, this check is skipped entirely.
                if (actionCounter.state.count - usedActionCount < actionNeeded.actionLimit) {
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: user action not passed, userActionCount=${actionCounter.state.count}" +
                                    ", usedActionCount=$usedActionCount, limit=${actionNeeded.actionLimit}"
                        )
                    }
                    if (log.enabled) {
                        log.logger.log(Level.INFO, "Show attempt failed: limited by user action count.")
                    }
                    onShowLimit(DELAY_ACTION, null)
                    return false
                }
            }
        }

        // Level attempt gating applies only until the first interstitial has been shown. Once the
        // wasShown flag is set on a successful show, this whole block is skipped.
        if (!userPrefs.getInterstitialWasShown().get()) {
            val attempts = levelAttempts
            if (attempts.config.levelAttempt > 0) {
                val levelAttempt = attempts.prefs.getGameDataLevelAttempt().get()
                val limit = attempts.config.levelAttempt
                val firstPlacements = attempts.config.firstPlacements
                // Below the limit, the show is always blocked. At exactly the limit, only
                // placements listed in firstPlacements may show, and an empty list blocks every
                // placement. Above the limit, nothing is blocked.
                val blocked = if (levelAttempt < limit) {
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit not reached, " +
                                    "clientLevelAttempt=$levelAttempt, configLevelAttempt=$limit"
                        )
                    }
                    true
                } else if (levelAttempt == limit && firstPlacements.isEmpty()) {
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit reached, " +
                                    "but firstPlacements is empty, placement=$placement"
                        )
                    }
                    true
                } else if (levelAttempt == limit && !firstPlacements.contains(placement)) {
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit reached, " +
                                    "but placement is not first, placement=$placement, firstPlacements=$firstPlacements"
                        )
                    }
                    true
                } else {
                    false
                }
                if (blocked) {
                    if (log.enabled) {
                        log.logger.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                    }
                    onShowLimit(LEVEL_ATTEMPT, null)
                    return false
                }
            }
        }

        return true
    }

    private fun createLanviTec(impressionId: ImpressionId) {
        // Only one cross promo ad is kept at a time. An existing one is reused rather than
        // replaced, so its impression id stays the one from the first load cycle that created it.
        if (interstitial != null) {
            return
        }

        val lanviTecDi = lanviTec.di
        val ad = lanviTecDi.campaignProvider.getCampaign()?.let { promoSource ->
            LanviTecAd(
                PerformanceInfo(
                    adType = AdType.INTERSTITIAL,
                    impressionId = impressionId,
                    revenue = 0.0,
                    sessionDepth = lanviTecDi.clock.now(),
                    adDepth = lanviTecDi.clock.now(),
                    network = AdNetwork.LanviTec,
                    creativeId = promoSource.creativeId
                ),
                LanviTecCallback(),
                promoSource
            )
        }

        if (ad != null) {
            if (InterstitialLog.enabled) {
                InterstitialLog.logger.log(Level.INFO, "LanviTec interstitial created.")
            }
        }
        // This is reached with a null ad when no campaign is available. In that case it still
        // destroys nothing, because interstitial was already null.
        setCurrentAd(ad)
    }

    private fun showLanviTec(
        placement: String,
        ad: LoadCycle<AdShowController, InterstitialConfig, InterstitialLoadState>,
        activity: Activity,
        defaultResult: String
    ): String {
        if (!lanviTec.canShow(placement)) {
            if (InterstitialLog.enabled) InterstitialLog.logger.log(
                Level.INFO,
                "Show attempt failed: not cached & LanviTec conditions are not met"
            )
            return defaultResult
        } else {
            createLanviTec(ad.getImpressionId())
            // A successful cross promo show emits the cross promo's performanceInfo as the result
            // and returns SUCCESS. On failure, the cycle's state issue is returned, unless the
            // state is IDLE, in which case defaultResult is returned.
            return interstitial?.takeIf { it.show(activity, placement) }
                ?.also { resultEvents.b(yj.n_2(it.adInfo)) }
                ?.let { SUCCESS }
                ?: let {
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(Level.INFO, "Show attempt failed: lanvitec show failed")
                    }
                    if (ad.getState() != InterstitialLoadState.IDLE) ad.getState().issue else defaultResult
                }
        }
    }

    private fun setCurrentAd(ad: LanviTecAd?) {
        // The previous cross promo ad is destroyed before it is replaced, including when it is
        // cleared to null after a successful regular show.
        interstitial?.destroy()
        interstitial = ad
        ad?.events
            ?.o(hy.a_2.a())
            ?.s { showEvents.b(it) }
    }

    private object IgnoreShowLimitCallback : (String, Long?) -> Unit {
        override fun invoke(p1: String, p2: Long?) {}
    }

    private companion object {
        private const val LEVEL_ATTEMPT = "level_attempt"
        private const val DELAY_INTERSTITIAL = "inter_time"
        private const val PLACEMENT_DISABLED = "placement_disabled"
        private const val DELAY_ACTION = "action_delay"
        private const val SUCCESS = "success"
    }

}
