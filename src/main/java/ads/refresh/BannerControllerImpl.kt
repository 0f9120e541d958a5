/*
 * Runs one banner slot in which two AdCycleManager instances, adCycle and precacheDalvaVelCycle,
 * load banners side by side and compete on price. onAdDataUpdated and onPriceFloorChanged set
 * adCyclePrice, and onBannerLoaded sets precacheDalvaVelPrice. onSwapRequest then picks the
 * manager whose banner goes on screen, and after a successful swap a CountdownTimer in
 * swapTimerHolder calls onSwapRequest again while two RefreshTimers schedule the next loads.
 * showBanner and hideBanner create, reuse, hide or destroy a container in the activity's content
 * FrameLayout; the flags showRequested, bannerShown and bannerActive make repeated calls no-ops
 * and decide through canLoad whether loads may start. View work runs on the main thread: calls
 * from other threads are reposted through Completable on AndroidSchedulers.mainThread(), and
 * launchViewJob pauses and resumes the banner as the holding activity changes state.
 */
package ads.refresh

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerContainerSnapshot
import ad.banner.state.BannerController
import ad.banner.state.BannerPosition
import app.analytics7.PageData
import ads.banner.loadcycle.BannerListener
import ads.banner.loadcycle.DalvaVelListener
import ads.coroutines.CoroutineScopes
import ads.banner2.AdsDependencies
import ads.model.AdInfoBase
import ads.timer.BannerNeededTimerImpl as BannerNeededTimer
import ads.timer.CountdownTimer
import app.adcycle.AdCycleManager
import app.adcycle.ShowResult
import app.ads.banner.AdsLogging
import app.ads.state2.AdsStateSource
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import threads.FirebaseFlags as StartupCache
import app.stability2.StabilityApi
import ads.banner2.BannerViewTracker
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import gy.n_2
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import valueholder.EmptyHolder as None
import valueholder.FilledHolder as Some
import valueholder.holderOf
import yj.ValueHolder as Optional

/**
 * Banner controller that keeps an ad cycle and a precache dalvaVel cycle loading
 * and swaps the shown banner with the better priced one.
 */
internal class BannerControllerImpl(dependencies: AdsDependencies) :
    BannerController,
    AdsStateSource,
    BannerListener,
    DalvaVelListener {

    /**
     * Created fresh in each showBannerView, started by resumeBanner, stopped by pauseBanner and
     * dropped by hideBannerView; its callback reports bannerNeeded for the placement.
     */
    private var visibleTimer: BannerNeededTimer? = null
    /**
     * The container attached to the activity's content layout. A non-null value means a view
     * exists: createBannerView returns early on it, destroyBannerView clears it, and hideBanner
     * keeps the view for reuse only while it is set.
     */
    private var bannerView: BannerContainerImpl? = null
    /**
     * Activity lifecycle collection started by launchViewJob; it is cancelled before being
     * replaced and when the view is destroyed.
     */
    private var viewJob: Job? = null

    /**
     * Invoked as a function in canLoad, where it must return true for any load; it is also handed
     * to both RefreshTimers, and its state 101 starts both loads in init.
     */
    private val appState = dependencies.scopeHolder
    private val activityTracker = dependencies.activityTracker
    private val networkMonitor = dependencies.connectionManager
    private val mediatorManager = dependencies.adsSettings
    private val bannerViewHandler = dependencies.analyticsSinkA
    private val bannerCallbacks = dependencies.analyticsSinkB
    private val analytics: BannerViewTracker = dependencies.loaderConfig
    /**
     * nextTimeout supplies the delay for non-immediate retries in onLoadFailed; reset is called
     * after each successful ad cycle load in onLoadSuccess.
     */
    private val retryDelay: RetryTimeoutImpl = dependencies.dispatchers
    /**
     * Both serverEnabled and clientEnabled must be true for a show or a load; enableBanner and
     * disableBanner only change the client flag.
     */
    private val enablement: AdClientState = dependencies.networkInfo
    /**
     * Its activeThreadCount is checked against bannerConfig.threadCountLimit before each ad cycle
     * load.
     */
    private val threadLimiter: StabilityApi = dependencies.cacheConfig
    private val adaptiveConfig = dependencies.placementConfig
    private val bannerSettings = dependencies.tracker

    /** The misclick watch ([MisclickObserver]): a banner's click, the trip to the background after it. */
    val misclickDetector get() = bannerSettings
    /**
     * When its floorProvider returns any custom floor, startPrecacheDalvaVel refuses to load.
     */
    private val customFloorRequests = dependencies.sessionInfo
    private val bannerLayoutSpec = dependencies.networkRegistry
    /**
     * Read on each decision for refresh strategies, the dalvaVel precache flag and delay, the
     * thread limit, autoReuse, supported placements and neededTimeMillis.
     */
    private var bannerConfig = dependencies.bannerConfig
    private val application = dependencies.application

    /**
     * A single channel handed to both managers, so both share the same ComparableDouble stream.
     */
    private val cycleSubject = hz.d<ComparableDouble>()
    /**
     * The primary manager: its readyFlow feeds states, its impression data comes first in
     * currentAd, and it wins price ties in onSwapRequest.
     */
    val adCycle =
        AdCycleManager(
            logTag = "[AdCycle]",
            factory = dependencies.bannerFactory,
            refreshStrategy = this,
            channel = cycleSubject
        )
    /**
     * The second competitor. It loads only while precache is enabled, no custom floor exists and
     * the ad cycle's mediator has not finished.
     */
    private val precacheDalvaVelCycle =
        AdCycleManager(
            logTag = "[PrecacheDalvaVel]",
            factory = dependencies.precacheFactory,
            refreshStrategy = this,
            channel = cycleSubject
        )

    /**
     * Set by showBanner and cleared by hideBanner with getAndSet, so a second show or hide before
     * the opposite call does nothing.
     */
    private val showRequested = AtomicBoolean(false)
    /**
     * True between showBannerView and hideBannerView; canLoad refuses loads while it is false.
     */
    private val bannerShown = AtomicBoolean(false)
    /**
     * True between resumeBanner and pauseBanner; resumeBanner sets it only while the view is
     * shown, and canLoad also requires it.
     */
    private val bannerActive = AtomicBoolean(false)
    /**
     * A weak reference, so the activity is not kept alive by the controller; it is read for
     * mediator registration and the reuse check and is cleared on destroy.
     */
    private var activityRef = WeakReference<Activity>(null)

    /**
     * Starts with the first configured strategy; first() throws NoSuchElementException when
     * refreshStrategy is empty, so the config must hold at least one.
     */
    private val refreshBarrier = RefreshRateController().also { controller ->
        val strategyList = bannerConfig.refreshStrategy
        controller.strategies = strategyList
        controller.currentStrategy = strategyList.first()
        dependencies.sessionTracker
            .observeStates()
            .filter { it == 101 }
            .onEach {
                // The count is reset before selectStrategy runs, so on session state 101 the
                // choice is made as if no banner had loaded yet; onAdDataUpdated raises it again.
                controller.refreshCount = 0
                controller.selectStrategy()
            }
            .launchIn(CoroutineScopes.defaultScope)
    }
    /**
     * Forwards only adCycle readiness, which is what states exposes; the dalvaVel manager does not
     * feed it.
     */
    private val cycleFlow = hz.d<PageData>().also { adCycle.readyFlow.subscribe(it) }

    /**
     * Receives Some(impressionData) after each successful swap that has impression data, and None
     * when the view is destroyed; results exposes it.
     */
    private val bannerResultSubject = hz.d<Optional<AdInfoBase>>()
    private val bannerResultFlow: n_2<Optional<AdInfoBase>> = bannerResultSubject
    /**
     * Holds the pending swap countdown and an enabled flag, with onSwapRequest as its action.
     * timer == null means no countdown is pending, which is the condition onBannerLoaded and
     * onReloadRequested check before swapping at once.
     */
    private val swapTimerHolder = RefreshState(::onSwapRequest)
    /**
     * While its timer is non-null, startLoadCycle refuses direct loads; onLoadFailed, swapBanner
     * and destroyBannerView start or stop it.
     */
    private val delayedAdCycleLoad =
        RefreshTimer(appState, ::startLoadCycle, "[Delayed][AdCycle]")
    private val delayedPrecacheLoad =
        RefreshTimer(appState, ::startPrecacheDalvaVel, "[Delayed][PrecacheDalvaVel]")

    /**
     * Both prices are reset to 0.0 when a new load starts and are compared in onSwapRequest, so a
     * banner from an earlier load cannot win with its old price.
     */
    private var adCyclePrice = 0.0
    private var precacheDalvaVelPrice = 0.0

    init {
        // Retry loading when the connection comes back
        networkMonitor
            .availability
            .drop(1)
            .filter { it }
            .onEach {
                startLoadCycle()
                startPrecacheDalvaVel()
            }.launchIn(CoroutineScopes.defaultScope)

        // Any report that the banner is not enabled hides it on the main thread.
        enablement
            .observeNotEnabled()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { hideBanner() }

        // startLoadCycle refuses to run before the mediator is initialized, so the load is started
        // here once init completes. A view created earlier is registered only if the activity is
        // still referenced and the mediator is not already attached.
        mediatorManager.initCompleted
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.FINE, "Mediator init detected")
                }
                val view = bannerView
                if (view != null) {
                    val activity = activityRef.get()
                    if (activity != null) {
                        if (!mediatorManager.mediator.isAttached()) {
                            mediatorManager.register(activity, view)
                        }
                    }
                }
                startLoadCycle()
            }

        // Each emission of state 101 tries both loads; the usual gates in canLoad still apply.
        appState
            .observeState(true)
            .onEach {
                if (it == 101) {
                    startLoadCycle()
                    startPrecacheDalvaVel()
                }
            }.launchIn(CoroutineScopes.defaultScope)
    }

    /**
     * Starts as None and receives each ad cycle impression in onAdDataUpdated.
     */
    private val loadedFlow = BehaviorSubject.createDefault<Optional<AdInfoBase>>(None)

    /**
     * Picks the banner to show. Both ready: the higher price wins, and ties go to the ad cycle.
     * Only the ad cycle ready: it is shown. Only dalvaVel ready: it is shown only while the ad
     * cycle mediator has not finished. Otherwise nothing is shown and a dalvaVel load may be
     * scheduled.
     */
    private fun onSwapRequest() {
        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.CONFIG, "[Show] --- Trying to swap the banner ---")
        }

        if (StartupCache.isMainThread()) {
            val readyState = adCycle.getReadyState()
            val dalvaVelReady = precacheDalvaVelCycle.getReadyState().readyToShow
            val adCycleReady = readyState.readyToShow
            if (adCycleReady && dalvaVelReady) {
                // compareTo >= 0 gives ties to the ad cycle: with 0.4 against 0.4 the ad cycle
                // banner is shown.
                if (adCyclePrice.compareTo(precacheDalvaVelPrice) >= 0) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "[Show][AdCycle] Show: adCycle price wins")
                    }
                    swapBanner("[Show][AdCycle]", adCycle, precacheDalvaVelCycle)
                } else {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins")
                    }
                    swapBanner("[Show][PrecacheDalvaVel]", precacheDalvaVelCycle, adCycle)
                }
            } else if (adCycleReady) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "[Show][AdCycle] Show: precacheDalvaVel disabled or not ready")
                }
                swapBanner("[Show][AdCycle]", adCycle, precacheDalvaVelCycle)
            } else if (dalvaVelReady && !readyState.mediatorFinished) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: adCycle is not ready")
                }
                swapBanner("[Show][PrecacheDalvaVel]", precacheDalvaVelCycle, adCycle)
            } else {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "[Show] Skip show. Ad not ready. adCycleState: $readyState")
                }
                // Nothing could be shown. If dalvaVel is enabled, a dalvaVel load is scheduled so
                // that a later dalvaVel result can trigger the swap.
                val delay = bannerConfig.dalvaVelConfig.precacheMillis
                if (bannerConfig.dalvaVelConfig.isPrecacheEnabled) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.INFO, "Schedule precache dalvaVel load in $delay")
                    }
                    delayedPrecacheLoad.start(delay)
                }
            }
        } else {
            // Off the main thread, the whole method is rerun on the main thread, where the ready
            // states are read again.
            Completable.fromAction { onSwapRequest() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Runs the gates in order: canLoad, mediator initialized, no delayed load pending, no ad cycle
     * already loading, thread limit. Only the thread limit failure schedules a retry; the other
     * failures just return.
     */
    fun startLoadCycle() {
        val adClientLevel = Level.INFO

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(adClientLevel, "[AdCycle] Load attempt")
        }

        if (!canLoad()) return

        if (!mediatorManager.mediator.isInitialized()) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: mediator not initialized")
            }
            return
        }

        if (delayedAdCycleLoad.timer != null) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: delayed load in progress")
            }
            return
        }

        if (adCycle.getReadyState().loading) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: another adCycle is loading")
            }
            return
        }

        // A null limit means no thread check. With a limit of 4 and 4 active threads, the load
        // fails and onLoadFailed(false) schedules a retry after nextTimeout.
        val maxThreadCount = bannerConfig.threadCountLimit
        if (maxThreadCount != null) {
            val activeThreadCount = threadLimiter.activeThreadCount
            if (activeThreadCount >= maxThreadCount) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(adClientLevel, "Load attempt failed: limited by thread count [$activeThreadCount]")
                }
                onLoadFailed(false)
                return
            }
        }

        // The price is cleared only when load() reports that a load actually started.
        if (adCycle.load()) {
            adCyclePrice = 0.0
        }
    }

    /**
     * Gates in order: precache enabled, canLoad, no delayed dalvaVel load pending, ad cycle
     * mediator not finished, no custom floor; none of these failures schedules a retry.
     */
    fun startPrecacheDalvaVel() {
        val adClientLevel = Level.INFO

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(adClientLevel, "[PrecacheDalvaVel] Load attempt")
        }

        if (!bannerConfig.dalvaVelConfig.isPrecacheEnabled) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: precache dalvaVel disabled")
            }
            return
        }

        if (!canLoad()) return
        if (delayedPrecacheLoad.timer != null) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: delayed load in progress")
            }
            return
        }
        // No dalvaVel load starts after the ad cycle's mediator has finished.
        if (adCycle.getReadyState().mediatorFinished) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: adCycle mediator finished")
            }
            return
        }

        // Any custom floor blocks dalvaVel loading entirely.
        val hasCustomFloorRequests = customFloorRequests.floorProvider.getCustomFloor() != null
        if (hasCustomFloorRequests) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(adClientLevel, "Load attempt failed: custom floor requests are active")
            }
            return
        }

        if (precacheDalvaVelCycle.load()) {
            precacheDalvaVelPrice = 0.0
        }
    }

    override fun onLoadFailed(retryNow: Boolean) {
        // retryNow=true retries the ad cycle at once (0 ms); otherwise the retry waits for the
        // next backoff delay. The dalvaVel retry comes after it: a 5000 ms backoff with a 2000 ms
        // start delay gives a dalvaVel retry at 7000 ms. The pending dalvaVel timer is stopped
        // before being rescheduled.
        val timeout = if (retryNow) 0L else retryDelay.nextTimeout()
        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.INFO, "Schedule cache retry in $timeout")
        }
        // While this timer is pending, direct startLoadCycle calls return early, so the retry
        // delay holds.
        delayedAdCycleLoad.start(timeout)

        if (bannerConfig.dalvaVelConfig.isPrecacheEnabled) {
            delayedPrecacheLoad.stop()
            val precacheTimeout = bannerConfig.dalvaVelConfig.precacheMillis + timeout
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Schedule precache dalvaVel retry in $precacheTimeout")
            }
            delayedPrecacheLoad.start(precacheTimeout)
        }
    }

    override val currentAd: AdInfoBase? get() {
        // Ad cycle impression data comes first; dalvaVel data is the fallback.
        return adCycle.getImpressionData() ?: precacheDalvaVelCycle.getImpressionData()
    }

    /**
     * Only adCycle readiness is exposed; dalvaVel readiness does not appear here.
     */
    override val states: n_2<PageData>
        get() = cycleFlow

    /**
     * Hides or destroys the view. The view is kept and only hidden when autoReuse is on, the
     * banner is enabled, a view exists and the activity is alive and not finishing; if any of
     * these fails, the view is destroyed.
     */
    override fun hideBanner() {
        val adClientLevel = Level.INFO

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(adClientLevel, "Hide attempt")
        }

        // The flag is cleared before any thread hop, so a second hide returns at once even while
        // the first is still queued for the main thread.
        if (!showRequested.getAndSet(false)) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.CONFIG, "Hide attempt failed: already hidden")
            }
            return
        }

        if (StartupCache.isMainThread()) {
            val isReusable = if (!bannerConfig.autoReuse) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
                false
            } else if (!enablement.isEnabled()) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "Reuse denied: banner disabled")
                }
                false
            } else if (bannerView == null) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "Reuse denied: banner destroyed")
                }
                false
            } else {
                val activity = activityRef.get()
                if (activity == null || activity.isFinishing) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "Reuse denied: activity is finishing")
                    }
                    false
                } else {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                    }
                    true
                }
            }

            if (isReusable) {
                hideBannerView()
            } else {
                destroyBannerView(this)
            }
        } else {
            // Runs the same reuse decision on the main thread, where bannerView and activityRef
            // are read at the time the action runs.
            Completable.fromAction {
                val isReusable = if (!bannerConfig.autoReuse) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                    }
                    false
                } else if (!enablement.isEnabled()) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "Reuse denied: banner disabled")
                    }
                    false
                } else if (bannerView == null) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.CONFIG, "Reuse denied: banner destroyed")
                    }
                    false
                } else {
                    val activity = activityRef.get()
                    if (activity == null || activity.isFinishing) {
                        if (AdsLogging.enabled) {
                            AdsLogging.logger.log(Level.CONFIG, "Reuse denied: activity is finishing")
                        }
                        false
                    } else {
                        if (AdsLogging.enabled) {
                            AdsLogging.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                        }
                        true
                    }
                }

                if (isReusable) {
                    hideBannerView()
                } else {
                    destroyBannerView(this)
                }
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
        }
    }

    override fun onBannerLoaded(price: Double) {
        // Recorded before the swap check, so a swap triggered here compares against this new
        // dalvaVel price.
        precacheDalvaVelPrice = price

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.CONFIG, "[PrecacheDalvaVel] Banner loaded: $precacheDalvaVelPrice")
        }

        // A loaded dalvaVel banner triggers a swap at once only when no swap countdown is running.
        // Otherwise it waits for the countdown, which compares prices when it fires.
        if (swapTimerHolder.timer == null) {
            swapTimerHolder.action.invoke()
        }

        // Called after the swap attempt, whatever its outcome.
        precacheDalvaVelCycle.swapActiveCycle()
    }

    @Px
    override fun getBannerHeight(): Int {
        // Uses the current activity when one exists and the application context otherwise; a null
        // height asks the adaptive config for its own value.
        val context = activityTracker.currentActivity ?: application
        return adaptiveConfig.calculateAdaptiveHeight(context, null)
    }

    override val results: n_2<Optional<AdInfoBase>>
        get() = bannerResultFlow

    /**
     * A successful ad cycle load also resets the retry delay, so the next failure starts again
     * from the first timeout.
     */
    override fun onLoadSuccess() {
        adCycle.swapActiveCycle()
        retryDelay.reset()
    }

    override fun calculateBannerHeight(height: Int): Int {
        // Same context choice as getBannerHeight, but the caller's height is passed on to the
        // adaptive calculation.
        val context = activityTracker.currentActivity ?: application
        return adaptiveConfig.calculateAdaptiveHeight(context, height)
    }

    /**
     * Only the dalvaVel load is rescheduled here, after precacheMillis; nothing is done for the ad
     * cycle.
     */
    override fun onBannerFailed() {
        if (bannerConfig.dalvaVelConfig.isPrecacheEnabled) {
            val delay = bannerConfig.dalvaVelConfig.precacheMillis

            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Schedule precache dalvaVel in $delay")
            }

            delayedPrecacheLoad.start(delay)
        }
    }

    override fun onPriceFloorChanged(price: ComparableDouble?) {
        // A null mediator price counts as 0.0. Against a dalvaVel price of 0.3 the dalvaVel banner
        // wins; against 0.0 the ad cycle still wins the tie.
        adCyclePrice = price?.value ?: 0.0

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.CONFIG, "[AdCycle] Mediator finished. Price: $adCyclePrice")
        }

        // Once the mediator has finished, the pending ad cycle retry is stopped. Every dalvaVel
        // cycle gets the same price, and the pending dalvaVel start is cancelled.
        delayedAdCycleLoad.stop()

        // Covers every cycle in the dalvaVel manager, including any that is not loading.
        for ((_, cycle) in precacheDalvaVelCycle.adCycles) {
            cycle.setAdRequest(price)
        }

        delayedPrecacheLoad.stop()
    }

    override fun onAdDataUpdated(strategy: BiddingStrategy, impressionData: AdInfoBase) {
        // This impression price replaces whatever the mediator callback set, so the later of the
        // two callbacks decides the ad cycle's side of the comparison.
        adCyclePrice = impressionData.price
        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.CONFIG, "[AdCycle] Banner loaded: $strategy; price: $adCyclePrice")
        }
        // Each ad cycle load raises the count, and selectStrategy may switch strategies;
        // swapBanner then reads show and precache timings from whichever strategy is current.
        refreshBarrier.refreshCount++
        refreshBarrier.selectStrategy()
        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.CONFIG, "[RefreshRate] barrier count increased: ${refreshBarrier.refreshCount}")
        }
        loadedFlow.onNext(holderOf(impressionData))
    }

    override fun disableBanner() {
        enablement.setClientEnabled(false)
    }

    override fun onReloadRequested() {
        // Same guard as onBannerLoaded: a reload swaps at once only when no countdown is pending,
        // and otherwise the countdown handles it.
        if (swapTimerHolder.timer == null) {
            swapTimerHolder.action.invoke()
        }
    }

    /**
     * Checks server and client enablement, a positive banner height, the placement and a live
     * activity in state 100, 101 or 102. It then marks the show as requested and reuses, recreates
     * or creates the view on the main thread.
     */
    override fun showBanner(
        placement: String,
        position: BannerPosition,
        marginBottom: Int,
    ) {
        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.FINE, "Show attempt")
        }

        if (!enablement.serverEnabled.get()) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Show attempt failed: disabled on server")
            }
            return
        }

        if (!enablement.clientEnabled.get()) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Show attempt failed: disabled locally")
            }
            return
        }

        // A height of 0 or below is rejected before any view work, since the container is sized
        // from this value.
        if (getBannerHeight() <= 0) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.SEVERE, "Show attempt failed: unsupported banner height")
            }
            return
        }

        if (!bannerConfig.supportsPlacement(placement)) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
            return
        }

        val activity = activityTracker.findActivity(intArrayOf(100, 101, 102)) { !it.isFinishing }
        if (activity == null) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.WARNING, "Show attempt failed: no valid activity found")
            }
            return
        }

        // Once set, the flag stays true until hideBanner, so every later show logs and returns
        // without touching the view.
        if (showRequested.getAndSet(true)) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Show attempt failed: show already requested")
            }
        } else {
            if (StartupCache.isMainThread()) {
                activityRef = WeakReference(activity)

                if (bannerView != null) {
                    val reusable = when {
                        !bannerConfig.autoReuse -> {
                            if (AdsLogging.enabled) {
                                AdsLogging.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                            }
                            false
                        }
                        else -> {
                            // The snapshot compares hash codes of the activity and its content
                            // frame plus height, offset and position. For example, if marginBottom
                            // changes from 0 to 48, the snapshots differ, and the old view is
                            // destroyed and recreated with the new offset.
                            val container = activity.findViewById<FrameLayout>(android.R.id.content)
                            val snapshot = BannerContainerSnapshot(
                                contextHashCode = activity.hashCode(),
                                frameLayoutHashCode = container.hashCode(),
                                bannerHeight = getBannerHeight(),
                                verticalOffsetPx = marginBottom,
                                bannerPosition = position
                            )
                            if (snapshot == bannerView?.createSnapshot()) {
                                if (AdsLogging.enabled) {
                                    AdsLogging.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                                }
                                true
                            } else {
                                if (AdsLogging.enabled) {
                                    AdsLogging.logger.log(Level.CONFIG, "Reuse denied: show rules changed")
                                }
                                false
                            }
                        }
                    }

                    if (!reusable) {
                        destroyBannerView(this)
                    }
                }

                // After a denied reuse, destroyBannerView has set bannerView to null, so this
                // branch creates a new one.
                if (bannerView != null) {
                    showBannerView(placement)
                } else {
                    createBannerView(
                        placement = placement,
                        activity = activity,
                        container = null,
                        position = position,
                        marginBottom = marginBottom,
                        controller = this
                    )
                }

                // Called on both the reuse and create paths, so the view always follows the
                // activity that was just found.
                launchViewJob(this, activity)
            } else {
                // On this path no snapshot is compared: createBannerView returns early if a view
                // exists, and showBannerView returns at once if it is already shown.
                Completable.fromAction {
                    activityRef = WeakReference(activity)
                    createBannerView(
                        placement = placement,
                        activity = activity,
                        container = null,
                        position = position,
                        marginBottom = marginBottom,
                        controller = this
                    )
                    showBannerView(placement)
                    launchViewJob(this@BannerControllerImpl, activity)
                }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
            }
        }
    }

    override fun enableBanner() {
        enablement.setClientEnabled(true)
    }

    /**
     * Returns false at the first failing condition and logs only that one. Loads therefore need
     * the banner enabled on both sides, shown, active, appState true and the network available.
     */
    fun canLoad(): Boolean {
        return when {
            !enablement.serverEnabled.get() -> {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Load attempt failed: disabled on server")
                }
                false
            }

            !enablement.clientEnabled.get() -> {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Load attempt failed: disabled locally")
                }
                false
            }

            !bannerShown.get() -> {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Load attempt failed: not showing")
                }
                false
            }

            !bannerActive.get() -> {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Load attempt failed: not active")
                }
                false
            }

            !appState() -> {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Load attempt failed: app in background")
                }
                false
            }

            !networkMonitor.isNetworkAvailable -> {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Load attempt failed: no connection")
                }
                false
            }

            else -> true
        }
    }

    /**
     * Guarded by bannerShown, so only the first hide acts. Pausing comes first so the swap
     * countdown and visibleTimer stop; the layout is set to GONE but stays attached to the frame.
     */
    @MainThread
    fun hideBannerView() {
        if (!bannerShown.getAndSet(false)) return

        pauseBanner()

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.INFO, "Hide banner view")
        }

        visibleTimer = null
        bannerView?.bannerLayout?.visibility = View.GONE
    }

    @MainThread
    override fun pauseBanner() {
        // The guard makes repeated pauses no-ops.
        if (!bannerActive.getAndSet(false)) return

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.INFO, "Pause banner")
        }

        swapTimerHolder.apply {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.FINE, "[Swap] Timer pause request")
            }
            // Disabling the holder makes a countdown created by a later swapBanner wait unstarted
            // until resumeBanner.
            enabled = false
            timer?.let {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "[Swap] Timer pause")
                }
                // The timer is stopped but kept in the holder, so resumeBanner can start it again.
                it.stop()
            }
        }

        visibleTimer?.stop()
    }

    /**
     * Acts only while the view is shown and not already active. Setting bannerActive before the
     * load calls matters, because canLoad rejects loads while it is false.
     */
    @MainThread
    override fun resumeBanner() {
        if (!bannerShown.get()) return
        if (bannerActive.getAndSet(true)) return

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.INFO, "Resume banner")
        }

        swapTimerHolder.apply {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.FINE, "[Swap] Timer resume request")
            }
            enabled = true
            timer?.let {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "[Swap] Timer resume")
                }
                // Restarts the countdown kept by pauseBanner; with no pending countdown, only the
                // enabled flag changes.
                it.start()
            }
        }

        visibleTimer?.start()

        startLoadCycle()
        startPrecacheDalvaVel()
    }

    /**
     * Shows the ready banner of [activeCycle] and schedules the next loads.
     */
    fun swapBanner(
        placement: String,
        activeCycle: AdCycleManager<*>,
        hiddenCycle: AdCycleManager<*>
    ) {
        // Choose a winner
        val winnerCycleIndex = activeCycle.findAdCycleId()
        // A null entry leads to a failed ShowResult with a SEVERE log, and then nothing is
        // scheduled.
        val winnerCycle = activeCycle.adCycles[winnerCycleIndex]

        val showResult = if (winnerCycle == null) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.SEVERE, "${activeCycle.logTag} showAd: adCycle is null")
            }
            ShowResult(showSuccess = false, impressionData = null)
        } else if (winnerCycle.isShowing()) {
            val winnerAd = winnerCycle.getBanner()

            val impressionData = winnerAd?.ad
            activeCycle.pendingIndex = winnerCycleIndex

            for ((index, cycle) in activeCycle.adCycles) {
                // A null index resets every cycle.
                if (winnerCycleIndex == null || index != winnerCycleIndex) cycle.reset()
            }
            ShowResult(showSuccess = true, impressionData = impressionData)
        } else {
            ShowResult(showSuccess = false, impressionData = null)
        }

        // Handle result
        if (showResult.showSuccess) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "$placement Swap success")
            }

            val impressionData = showResult.impressionData
            if (impressionData != null) {
                bannerResultSubject.onNext(Some(impressionData))
            }

            // The network of the shown ad selects the show time from the current strategy; it is
            // null when no impression data came back.
            val network = impressionData?.network

            val timeShowMillis = refreshBarrier.currentStrategy.getTimeShowMillis(network)
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.FINE, "[RefreshRate] TimeShowMillis: $timeShowMillis")
            }

            swapTimerHolder.apply {
                // An existing countdown is kept as is, so a swap from onBannerLoaded or
                // onReloadRequested never stacks a second timer.
                if (timer != null) {
                    if (AdsLogging.enabled) {
                        AdsLogging.logger.log(Level.WARNING, "[Swap] Timer already exists")
                    }
                } else {
                    // The callback clears timer before invoking onSwapRequest, so the swap that
                    // follows sees no pending countdown and can create the next one.
                    CountdownTimer(
                        durationMs = timeShowMillis,
                        log = AdsLogging,
                        callback = {
                            timer = null
                            action.invoke()
                        }
                    ).apply {
                        timer = this

                        // A countdown created while paused is stored but not started; resumeBanner
                        // starts it later.
                        if (enabled) {
                            if (AdsLogging.enabled) {
                                AdsLogging.logger.log(Level.CONFIG, "[Swap] Timer start")
                            }
                            start()
                        }
                    }
                }
            }

            // After every successful show the other manager's loads are paused and its cycles
            // reset, which takes down the banner it showed. Both loads are then rescheduled: the ad
            // cycle after the strategy's precache timeout, dalvaVel after its start delay.
            hiddenCycle.pause()
            hiddenCycle.reset()

            // Schedule the next ad cycle load
            val precacheTimeoutMillis = refreshBarrier.currentStrategy.precacheTimeLoadMillis
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.FINE, "[RefreshRate] PrecacheTimeoutMillis: $precacheTimeoutMillis")
            }

            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.INFO, "Schedule pre cache load in $precacheTimeoutMillis")
            }
            delayedAdCycleLoad.start(precacheTimeoutMillis)

            // Schedule the next precache dalvaVel load
            if (bannerConfig.dalvaVelConfig.isPrecacheEnabled) {
                val dalvaVelDelay = bannerConfig.dalvaVelConfig.precacheMillis
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.INFO, "Schedule precache dalvaVel load in $dalvaVelDelay")
                }
                delayedPrecacheLoad.start(dalvaVelDelay)
            }

        } else {
            // On a skipped swap, no countdown is created and no load is scheduled here.
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.CONFIG, "$placement Swap skipped")
            }
        }
    }

    /**
     * The visibleTimer callback; each run reports bannerNeeded with the placement the view was
     * shown for.
     */
    private class BannerNeededLogger(private val controller: BannerControllerImpl, private val placement: String): () -> Unit{
        override fun invoke() {
            controller.analytics.bannerNeeded(placement)
        }
    }

    /**
     * Guarded by bannerShown, so a repeated call does nothing. visibleTimer is created and the
     * placement set on both managers before resumeBanner, which then starts the timer and both
     * loads.
     */
    @MainThread
    fun showBannerView(
        placement: String,
    ) {
        if (bannerShown.getAndSet(true)) return

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.INFO, "Show banner view")
        }

        visibleTimer = BannerNeededTimer(
            intervalMs = bannerConfig.neededTimeMillis,
            callback = BannerNeededLogger(this, placement)
        )

        adCycle.setPlacement(placement)
        precacheDalvaVelCycle.setPlacement(placement)

        bannerView?.bannerLayout?.visibility = View.VISIBLE

        resumeBanner()
    }

    /**
     * Destroys this controller's own view.
     */
    fun destroyBannerView() = destroyBannerView(this)

    /**
     * Does nothing without a view. It hides first, which pauses the timers, then clears timers and
     * jobs, resets and pauses both managers, publishes None, unregisters the mediator and
     * analytics listeners, and finally detaches the layout and drops the reference.
     */
    fun destroyBannerView(controller: BannerControllerImpl) {
        if (controller.bannerView == null) return

        controller.hideBannerView()

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(Level.INFO, "Destroy banner view")
        }

        controller.viewJob?.cancel()
        controller.viewJob = null

        controller.activityRef.clear()

        controller.analytics.destroyBanner()

        controller.delayedAdCycleLoad.stop()
        controller.delayedPrecacheLoad.stop()

        controller.swapTimerHolder.apply {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(Level.FINE, "[Swap] Timer stop request")
            }
            timer?.let {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(Level.CONFIG, "[Swap] Timer stop")
                }
                it.stop()
            }

            // Clearing the reference lets the next successful swap create a fresh countdown
            // instead of hitting the already-exists branch.
            timer = null
        }

        controller.adCycle.reset()
        controller.adCycle.pause()

        controller.precacheDalvaVelCycle.reset()
        controller.precacheDalvaVelCycle.pause()

        // Tells results subscribers that no banner is on screen.
        controller.bannerResultSubject.onNext(None)

        controller.mediatorManager.unregister()

        controller.bannerViewHandler.unregisterAll()
        controller.bannerCallbacks.unregisterAll()

        // The container's own coroutine scope is cancelled before its layout is removed from the
        // frame.
        controller.bannerView?.let {
            it.scope.cancel()
            it.frameLayout.removeView(it.bannerLayout)
        }
        controller.bannerView = null
    }

    /**
     * Does nothing if a view exists. It builds the container with the current banner height,
     * registers the mediator only when it is already initialized (otherwise the initCompleted
     * subscription does this), attaches both analytics listeners and shows the view.
     */
    fun createBannerView(
        placement: String,
        activity: Activity,
        container: FrameLayout?,
        position: BannerPosition,
        marginBottom: Int,
        controller: BannerControllerImpl
    ) {
        if (controller.bannerView != null) return

        if (AdsLogging.enabled) {
            AdsLogging.logger.log(
                Level.INFO, "Create banner view (" +
                        "mediatorAdaptive=${controller.adaptiveConfig.isAdaptiveSizeEnabled(BiddingStrategy.MEDIATOR)}, " +
                        "dalvaVelAdaptive=${controller.adaptiveConfig.isAdaptiveSizeEnabled(BiddingStrategy.DALVAVEL)})"
            )
        }

        controller.analytics.createBanner()

        // Without a given container, the activity's content view is used; the cast throws
        // ClassCastException if that view is not a FrameLayout.
        val containerView = container ?: activity.findViewById<View>(android.R.id.content) as FrameLayout
        val height = controller.getBannerHeight()
        val adaptiveDisabledPlacements =
            controller.bannerConfig.googleCcProtectConfig
        controller.bannerView = BannerContainerImpl(
            frameLayout = containerView,
            bannerHeight = height,
            verticalOffset = marginBottom,
            position = position,
            stateHolder = controller.bannerLayoutSpec,
            initialConfig = adaptiveDisabledPlacements
        )
        if (controller.mediatorManager.mediator.isInitialized()) {
            controller.mediatorManager.register(activity, controller.bannerView!!)
        }
        controller.bannerViewHandler.setListener(controller.bannerView!!)
        controller.bannerCallbacks.setListener(controller.bannerView!!)

        // The new view is shown at once, which sets the placement and starts loading through
        // resumeBanner.
        controller.showBannerView(placement)
    }

    fun launchViewJob(controller: BannerControllerImpl, activity: Activity) {
        // The previous job is cancelled first, so only the newest activity drives pause and
        // resume.
        controller.viewJob?.cancel()
        // Follows the lifecycle of the activity that holds the banner
        controller.viewJob = controller.activityTracker
            .stateFlow
            .let { flow -> ActivityFilterFlow(flow, activity) }
            .let { flow -> ExtractIntFlow(flow) }
            .filter { it == 102 || it == 200 }
            .map { it == 102 }
            .onEach { isResumed ->
                if (isResumed) {
                    // State 102 resumes the banner and state 200 pauses it; other states are
                    // filtered out, and catch ends the collection quietly on any error.
                    controller.resumeBanner()
                } else {
                    controller.pauseBanner()
                }
            }
            .catch { }
            .launchIn(CoroutineScopes.appScope)
    }
}
