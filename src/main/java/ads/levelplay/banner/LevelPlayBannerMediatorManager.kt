package ads.levelplay.banner

import ads.banner.BannerMediator
import ads.banner.BannerMediatorParams
import ads.banner.MediatorError
import banner.MediatorResult
import ads.banner.MediatorSuccess
import ads.banner.UnrecoverableError
import android.app.Activity
import app.consent.MediationLambda
import scope.CoroutineScopeHolder
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import ironsource.ads.IronSourceAdInfo
import ironsource.ads.LevelPlayAdNetwork
import container.AdapterProvider
import container.BannerContainer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import services.SdkServices
import network.delegate.DelegatingNetworkContext
import impression.ImpressionId
import logging.AdsLogging
import tracking.ImpressionTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import uy.w_2

internal class LevelPlayBannerMediatorManager(
    context: DelegatingNetworkContext
) : BannerMediator {

    private val adCache: LevelPlayAdNetwork = context.config
    private val analytics: SdkServices = context.services.sdkServices
    private val clock: CoroutineScopeHolder = context.services.sdkServices.scopeHolder
    private val mediationLambdaHolder = context.services.placementConfig
    private val component: LevelPlayBannerComponent = context.adapter
    private val idleFlow = w_2.b
    private val bannerCount = 2
    private val bannerViews = LinkedHashMap<Int, LevelPlayBannerAdView>()
    private val pendingIds = LinkedHashSet<Int>()
    private var registered = false
    private var registrationCallback: BannerContainer? = null

    override fun isReady(): Boolean =
        adCache.isReady() && adCache.config.mainAdapter.isEnabled()

    // <editor-fold desc="BannerMediator">
    override fun initialization(): gy.b = adCache.initResult

    override suspend fun load(
        impressionId: ImpressionId,
        params: BannerMediatorParams
    ): MediatorResult {
        // Taken first so the stored load time includes the checks and the wait for the network.
        val loadTimestamp = clock.currentTime()
        if (!adCache.isReady()) {
            return UnrecoverableError("Not initialized.")
        }
        if (!adCache.config.mainAdapter.isEnabled()) {
            return UnrecoverableError("Disabled.")
        }
        // isReady repeats the two checks above, so with the shown code this branch is reached only
        // if the answer changes between calls.
        if (!isReady()) {
            return UnrecoverableError("Limited.")
        }
        if (!registered) {
            return UnrecoverableError("Not registered.")
        }
        // Shadows the field so the non-null value stays fixed for the rest of this load even if
        // unregister clears the field meanwhile.
        val registrationCallback = registrationCallback
            ?: return MediatorError("Not registered.", null)
        val callback = registrationCallback.adapterProvider()
            ?: return MediatorError("Not registered.", null)

        // Only views not in pendingIds are reused; with two views, at most two loads can be
        // outstanding or shown at once, and a third call gets "No Loader." rather than suspending.
        val idleEntry = bannerViews.entries
            .firstOrNull { it.key !in pendingIds }
            ?: return MediatorError("No Loader.", null)
        val bannerId = idleEntry.key
        val bannerView = idleEntry.value
        registrationCallback.prepare(MediationLambda(1, bannerView, this))
        if (AdsLogging.logger.enabled) {
            AdsLogging.logger.delegate.log(
                Level.FINE,
                "[LevelPlayBannerMediatorManager] prepare banner view #$bannerId"
            )
        }

        // The id is marked busy before suspending so a concurrent load cannot claim the same view;
        // every failure or cancellation path must remove it through cleanupBanner.
        pendingIds.add(bannerId)
        // Bid data, when present, is set before loadAd so the request can use it.
        component.loadAmazonResult()?.let {
            adCache.setBidData(IronSource.AD_UNIT.BANNER, component.config().adUnitId(), it)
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
            // Cancellation only undoes the load while isLoading is still true; after onAdLoaded
            // the view belongs to the returned ad and is left untouched.
            continuation.invokeOnCancellation {
                cleanupBanner(this@LevelPlayBannerMediatorManager, isLoading, bannerView, bannerId)
            }
            bannerView.setBannerListener(listener)

            if (AdsLogging.logger.enabled) {
                AdsLogging.logger.delegate.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] banner #$bannerId resume/load"
                )
            }
            // Refresh is resumed before loadAd because a view that loaded earlier was left paused
            // by onAdLoaded.
            bannerView.resumeAutoRefresh()
            bannerView.loadAd()
        }
    }

    // The stored stream never emits, so it is handed out under the expected element type.
    @Suppress("UNCHECKED_CAST")
    override fun idleEvents(): gy.n_2<Unit> = idleFlow as gy.n_2<Unit>
    // </editor-fold>

    override val isInitialized: Boolean
        get() = adCache.isReady()

    override val isLoaded: Boolean
        get() = registered

    override fun attach(activity: Activity, callback: BannerContainer) {
        // A second attach is ignored, so views are created only once per registration; unregister
        // must run before attaching to another activity.
        if (registered) {
            if (AdsLogging.logger.enabled) {
                AdsLogging.logger.delegate.log(
                    Level.WARNING,
                    "[LevelPlayBannerMediatorManager] MediatorManager already registered"
                )
            }
            return
        }
        // Ids start at 1, so with bannerCount 2 the views are keyed 1 and 2 in creation order,
        // which is the order load searches for an idle one.
        repeat(bannerCount) {
            val bannerId = it + 1
            if (AdsLogging.logger.enabled) {
                AdsLogging.logger.delegate.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] creating a new banner view #$bannerId"
                )
            }
            LevelPlayBannerAdView(activity, adCache.config.mainAdapter.getAdUnitId()).also {
                bannerViews[bannerId] = it
                callback.addBanner(it)
            }
        }

        // Set only after all views exist, so load never sees registered as true with a partly
        // filled map.
        this.registrationCallback = callback
        this.registered = true
    }

    override fun unregister() {
        // Cleared first so a load racing with teardown fails the registered check instead of using
        // views about to be destroyed.
        registered = false
        bannerViews
            .forEach {
                val banner = it.value
                registrationCallback?.removeBanner(banner)
                // The listener is detached before destroy so a pending load gets no further
                // callbacks; its continuation is not resumed here.
                banner.setBannerListener(null)
                banner.destroy()
            }
        registrationCallback = null
        // pendingIds is not cleared here, so its ids still apply if views with the same ids are
        // created by a later attach.
        bannerViews.clear()
    }

    companion object {
        /**
         * Shared by the cancellation handler and the failure callback; the loading flag keeps it
         * from undoing a load that already succeeded.
         */
        private fun cleanupBanner(
            self: LevelPlayBannerMediatorManager,
            loading: AtomicBoolean,
            bannerView: LevelPlayBannerAdView,
            bannerId: Int
        ) {
            if (loading.get()) {
                if (AdsLogging.logger.enabled) {
                    AdsLogging.logger.delegate.log(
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

    private class BannerAdListener2(
        private val loading: AtomicBoolean,
        private val continuation: CancellableContinuation<MediatorResult>,
        private val manager: LevelPlayBannerMediatorManager,
        private val loadTimestamp: Long,
        private val displaysPerImpressions: ImpressionId,
        private val params: BannerMediatorParams,
        private val provider: AdapterProvider,
        private val bannerView: LevelPlayBannerAdView,
        private val bannerId: Int,
    ) : LevelPlayBannerEventListener() {

        /**
         * Cleanup runs before resuming so the id is free again by the time the caller sees the
         * error and may retry.
         */
        override fun onAdLoadFailed(error: LevelPlayAdError) {
            cleanupBanner(
                self = manager,
                loading = loading,
                bannerView = bannerView,
                bannerId = bannerId
            )

            val result = MediatorError(error.errorMessage, null)
            // The continuation may already be cancelled; resuming only while active avoids
            // resuming a finished continuation twice.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }

        /**
         * Clearing the flag before resuming makes a later cancellation a no-op: once loaded, the
         * view stays in pendingIds and keeps its listener, so the next load picks the other view
         * until the returned ad's remover is used.
         */
        override fun onAdLoaded(info: LevelPlayAdInfo) {
            loading.set(false)

            val ad = IronSourceAdInfo(
                adFormat = AdFormat.BANNER,
                displaysPerImpressions = displaysPerImpressions,
                loadTimestamp = loadTimestamp,
                showTimestamp = manager.clock.currentTime(),
                price = ComparableDouble(info.revenue.times(1000).toDouble()),
                adUnitId = info.adUnitId,
                instanceId = info.instanceId,
                instanceName = info.instanceName,
                creativeId = info.creativeId,
                adNetwork = info.adNetwork,
            )
            val ads = ImpressionTracker(
                ironSourceAdInfo = ad,
                mainAdapterProvider = provider,
                alreadyTrackedImpression = true,
                params = params,
                services = manager.analytics
            )
            val remover = LevelPlayBannerRemover(manager, bannerId)
            val result = LevelPlayBannerAd(bannerView, ad, ads, remover)
            val success = MediatorSuccess(result, null)
            if (continuation.isActive) {
                continuation.resume(success)
            }
            if (AdsLogging.logger.enabled) {
                AdsLogging.logger.delegate.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] banner #$bannerId pause"
                )
            }
            // Auto refresh is paused after a successful load so the shown banner is not replaced
            // underneath the ad handed to the caller; load resumes it before the next request.
            bannerView.pauseAutoRefresh()
        }
    }
}
