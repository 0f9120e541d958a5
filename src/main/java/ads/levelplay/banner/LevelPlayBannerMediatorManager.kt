/*
 * Keeps a small pool of LevelPlay banner views inside one registered container and turns each
 * LevelPlay load into a suspending call that returns an ad holder. register must come first: it
 * creates the views and adds them hidden to the container. load then takes a view whose id is not
 * in pendingIds, marks it pending, sets any bid data, and suspends until BannerAdListener2 resumes
 * it with success or error. A failed or cancelled load frees the id through cleanupBanner. A
 * successful one keeps the id pending and hands a LevelPlayBannerRemover for it to the ad;
 * unregister destroys every view.
 */
package ads.levelplay.banner

import ad.banner.state.AdPlacementSource
import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import ads.banner.MediatorError
import ads.banner.MediatorSuccess
import ads.banner.UnrecoverableError
import ads.banner.loadcycle.BannerMediatorLoader
import ads.base.AdHolder
import ads.banner2.BannerMediatorHost
import ads.model.GeneratedImpressionId
import android.app.Activity
import app.banner.BannerDalvaVelParams
import app.consent.levelPlayBannerSizeApplier
import banner.BannerConfigImpl
import banner.size.BannerInfoProvider
import banner.size.BannerSizeController
import bannertiming.BannerTimer
import calendar.Calendar as CoroutineScopeHolder
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import ironsource.ads.IronSourceAdInfo
import ironsource.ads.LevelPlayAdNetwork
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import dependencies.SdkServices
import app.ads.banner.AdsLogging
import zalvabex.BannerInteractionTracker as ImpressionTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * The LevelPlay banner mediator, as the banner controller drives it (the MAX one is
 * `ads.max.MaxBannerMediatorManager`): two banner views per registered container, one loads while
 * the other shows. Its banners report to [analytics] for the config's [bannerInfo]; each view is
 * sized by [bannerSizeController] before it loads.
 */
internal class LevelPlayBannerMediatorManager(
    private val adCache: LevelPlayAdNetwork,
    private val analytics: SdkServices,
    val bannerSizeController: BannerSizeController,
    private val component: LevelPlayBannerComponent,
    private val bannerInfo: BannerInfoProvider,
) : BannerMediatorHost, BannerMediatorHost.Mediator, BannerMediatorLoader, BannerMediatorLoader.Provider {

    /**
     * Time source for both ends of a load: load reads it for the request time and onAdLoaded for
     * the response time.
     */
    private val clock: CoroutineScopeHolder = analytics.scope
    /**
     * register creates this many views, with ids 1 through bannerCount.
     */
    private val bannerCount = 2
    /**
     * Insertion order makes load prefer lower ids: view #1 is taken before #2 whenever both are
     * idle.
     */
    private val bannerViews = LinkedHashMap<Int, LevelPlayBannerAdView>()
    /**
     * Ids of views that are loading or holding a loaded banner; load never picks a view whose id
     * is in this set.
     */
    val pendingIds = LinkedHashSet<Int>()
    /**
     * Set together with registrationCallback in register, and cleared in unregister.
     */
    private var registered = false
    private var registrationCallback: BannerContainerImpl? = null

    override val mediator: BannerMediatorHost.Mediator get() = this

    override val provider: BannerMediatorLoader.Provider get() = this

    /**
     * True only when LevelPlay is ready and the config enables banners.
     */
    override val isReady: Boolean
        get() = adCache.isReady && adCache.config.bannerConfig.isEnabled

    /** Emits once LevelPlay has started. */
    override val initCompleted: Observable<*> = Observable.create<Unit> { emitter ->
        adCache.initResult.subscribe({ emitter.onNext(Unit) }, { })
    }

    /** A failed load: its reason is logged, the cycle gets no banner. */
    fun fail(message: String): BannerContainer? {
        // The null return is what loadBanner hands the cycle for every failed result.
        AdsLogging.d { "[LevelPlayBannerMediatorManager] load failed: $message" }
        return null
    }

    /** The cycle gets the loaded banner; a failed load only logs its reason. */
    override suspend fun loadBanner(config: BannerConfigImpl, placement: String, timer: BannerTimer): BannerContainer? {
        // A new impression id for each load, shared by the placement params and the loaded ad's
        // info.
        val impressionId = GeneratedImpressionId()
        // Every result that is not MediatorSuccess, UnrecoverableError and MediatorError alike,
        // goes through fail with its toString as the message.
        return when (val result = load(impressionId, BannerDalvaVelParams(impressionId, placement, bannerInfo))) {
            is MediatorSuccess -> result.ad
            else -> fail(result.toString())
        }
    }

    suspend fun load(impressionId: ads.model.ImpressionId, params: BannerDalvaVelParams): AdHolder<*> {
        // Taken before the checks so the loaded ad's requestTime marks the start of the call.
        val loadTimestamp = clock.currentTime()
        if (!adCache.isReady) {
            return UnrecoverableError("Not initialized.")
        }
        if (!adCache.config.bannerConfig.isEnabled) {
            return UnrecoverableError("Disabled.")
        }
        if (!isReady) {
            return UnrecoverableError("Limited.")
        }
        if (!registered) {
            return UnrecoverableError("Not registered.")
        }
        // The elvis branch returns a recoverable MediatorError, unlike the UnrecoverableError
        // returned by the registered check above.
        val registrationCallback = registrationCallback
            ?: return MediatorError("Not registered.", null)
        val callback = registrationCallback.position

        // With no ids pending this picks #1; with #1 pending it picks #2; with both pending the
        // call ends with "No Loader." and starts no load.
        val idleEntry = bannerViews.entries
            .firstOrNull { it.key !in pendingIds }
            ?: return MediatorError("No Loader.", null)
        val bannerId = idleEntry.key
        val bannerView = idleEntry.value
        // The view takes its LevelPlay size from the container's banner layout.
        levelPlayBannerSizeApplier(bannerView)(registrationCallback.bannerLayout)
        if (AdsLogging.enabled) {
            AdsLogging.logger.log(
                Level.FINE,
                "[LevelPlayBannerMediatorManager] prepare banner view #$bannerId"
            )
        }

        // The id is marked before suspending, so a second load started during this one takes
        // another view.
        pendingIds.add(bannerId)
        // Bid data is set only when loadBid returns one, keyed by the banner ad unit and the
        // settings' slotUuid.
        component.loadBid()?.let {
            adCache.setBidData(IronSource.AD_UNIT.BANNER, component.getSettings().slotUuid, it)
        }

        return suspendCancellableCoroutine { continuation ->
            val isLoading: AtomicBoolean = AtomicBoolean(true)
            val listener = BannerAdListener2(
                isLoading,
                continuation,
                this@LevelPlayBannerMediatorManager,
                loadTimestamp,
                impressionId,
                params,
                callback,
                bannerView,
                bannerId
            )
            // Cancelling while the load is still running frees the view's id for later loads.
            continuation.invokeOnCancellation {
                cleanupBanner(this@LevelPlayBannerMediatorManager, isLoading, bannerView, bannerId)
            }
            // The listener is attached before loadAd, so the view's callbacks reach this
            // continuation.
            bannerView.setBannerListener(listener)

            if (AdsLogging.enabled) {
                AdsLogging.logger.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] banner #$bannerId resume/load"
                )
            }
            // Auto-refresh runs from here until onAdLoaded pauses it, so the view refreshes only
            // while a load is in flight.
            bannerView.resumeAutoRefresh()
            bannerView.loadAd()
        }
    }

    override fun isInitialized(): Boolean = adCache.isReady

    override fun isAttached(): Boolean = registered

    override fun register(activity: Activity, callback: BannerContainerImpl) {
        // A second register is ignored with a warning; the existing views and callback stay as
        // they are.
        if (registered) {
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(
                    Level.WARNING,
                    "[LevelPlayBannerMediatorManager] MediatorManager already registered"
                )
            }
            return
        }
        // With bannerCount 2 this creates views #1 and #2, each added to the container hidden.
        repeat(bannerCount) {
            val bannerId = it + 1
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] creating a new banner view #$bannerId"
                )
            }
            LevelPlayBannerAdView(activity, adCache.config.bannerConfig.adUnitId).also {
                bannerViews[bannerId] = it
                callback.addHiddenView(it)
            }
        }

        this.registrationCallback = callback
        this.registered = true
    }

    /**
     * Each listener is removed before its view is destroyed, so no callback from a destroyed view
     * reaches a continuation.
     */
    override fun unregister() {
        registered = false
        bannerViews
            .forEach {
                val banner = it.value
                registrationCallback?.removeView(banner)
                banner.setBannerListener(null)
                banner.destroy()
            }
        registrationCallback = null
        bannerViews.clear()
    }

    companion object {
        /**
         * Does nothing once the loading flag is false, so it undoes only a load that has not
         * produced a banner.
         */
        private fun cleanupBanner(
            self: LevelPlayBannerMediatorManager,
            loading: AtomicBoolean,
            bannerView: LevelPlayBannerAdView,
            bannerId: Int
        ) {
            if (loading.get()) {
                if (AdsLogging.enabled) {
                    AdsLogging.logger.log(
                        Level.FINE,
                        "[LevelPlayBannerMediatorManager] cleanup banner #$bannerId"
                    )
                }
                bannerView.pauseAutoRefresh()
                bannerView.setBannerListener(null)
                self.pendingIds.remove(bannerId)
            }
        }
    }

    /**
     * Bridges one view's LevelPlay callbacks to a single waiting load; each load creates its own
     * listener.
     */
    private class BannerAdListener2(
        private val loading: AtomicBoolean,
        private val continuation: CancellableContinuation<AdHolder<*>>,
        private val manager: LevelPlayBannerMediatorManager,
        private val loadTimestamp: Long,
        private val displaysPerImpressions: ads.model.ImpressionId,
        private val params: AdPlacementSource,
        private val provider: BannerPosition,
        private val bannerView: LevelPlayBannerAdView,
        private val bannerId: Int,
    ) : LevelPlayBannerEventListener() {

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            cleanupBanner(
                self = manager,
                loading = loading,
                bannerView = bannerView,
                bannerId = bannerId
            )

            val result = MediatorError(error.errorMessage, null)
            // The isActive check skips a continuation that was cancelled or has already been
            // resumed.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }

        override fun onAdLoaded(info: LevelPlayAdInfo) {
            // Cleared first, so a cancellation arriving later does not pause or free this view
            // through cleanupBanner.
            loading.set(false)

            // priceFloor is revenue times 1000, so a revenue of 0.0025 gives 2.5; requestTime is
            // the load start and timeRequested is the time of this callback.
            val ad = IronSourceAdInfo(
                adFormat = AdFormat.BANNER,
                impressionId = displaysPerImpressions,
                requestTime = loadTimestamp,
                timeRequested = manager.clock.currentTime(),
                priceFloor = ComparableDouble(info.revenue.times(1000).toDouble()),
                adUnit = info.adUnitId,
                networkPlacement = info.instanceId,
                instanceName = info.instanceName,
                responseId = info.creativeId,
                ironSourceName = info.adNetwork,
            )
            // Wraps the ad info with the container's position, the placement params and analytics.
            val ads = ImpressionTracker(
                ad,
                provider,
                true,
                params,
                manager.analytics
            )
            // The id stays in pendingIds after success; the remover is given this manager and that
            // id.
            val remover = LevelPlayBannerRemover(manager, bannerId)
            val result = LevelPlayBannerAd(bannerView, ad, ads, remover)
            val success = MediatorSuccess(result, null)
            if (continuation.isActive) {
                continuation.resume(success)
            }
            if (AdsLogging.enabled) {
                AdsLogging.logger.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] banner #$bannerId pause"
                )
            }
            // Paused again after the result is delivered, so the loaded banner does not refresh
            // itself.
            bannerView.pauseAutoRefresh()
        }
    }
}
