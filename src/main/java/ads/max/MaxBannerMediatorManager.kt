/*
 * Drives MAX banners through a fixed pool of views. register creates the views, keyed 1 and 2, and
 * adds them hidden to the container. loadBanner takes the first key not in pendingIds, marks it,
 * sets a listener on that view and suspends until MAX reports a load or a failure, or a timeout
 * cancels the wait. A loaded banner comes back as a MaxBanner whose destroy unmarks the key, so
 * that view can load again; a failure or an early cancel unmarks it at once. initialize and
 * register must both have run before isReady turns true.
 */
package ads.max

import ad.banner.state.AdBannerStates
import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ads.banner.loadcycle.BannerMediatorLoader
import ads.banner2.BannerMediatorHost
import ads.mediation.max.AdNetworkMapper
import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.GeneratedImpressionId
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import app.ads.banner.AdsLogging
import banner.BannerConfigImpl
import banner.size.BannerSizeController
import bannertiming.BannerTimer
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdFormat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import pricing.PriceCeiling
import kotlin.coroutines.resume

/**
 * The MAX banner mediator (the manager `ads.banner.AmazonBannerAdapter` builds for MAX, in no file),
 * shaped like its LevelPlay sibling: two banner views per registered container, so one can load
 * while the other shows; a load takes an idle view and hands its banner back, whose removal frees
 * the view again. Its init is the MAX SDK's. Each banner display counts toward the [priceCeiling].
 */
internal class MaxBannerMediatorManager(
    private val context: Context,
    private val adUnitId: String,
    private val priceCeiling: PriceCeiling,
) : BannerMediatorHost, BannerMediatorHost.Mediator, BannerMediatorLoader, BannerMediatorLoader.Provider {

    private val sdk = AppLovinSdk.getInstance(context)
    /**
     * A BehaviorSubject hands its last value to late subscribers, so observing initCompleted after
     * the SDK has started still sees the emission.
     */
    private val initSubject = BehaviorSubject.create<Unit>()
    /**
     * Insertion order makes loadBanner try key 1 before key 2 when both views are idle.
     */
    private val bannerViews = LinkedHashMap<Int, MaxAdView>()
    /**
     * Holds the keys whose view is loading or has a banner out; a key leaves on a load failure, on
     * a cancel before any load, or when its banner is destroyed.
     */
    private val pendingIds = LinkedHashSet<Int>()
    /**
     * Non-null exactly between register and unregister, so it also serves as the attached flag.
     */
    private var container: BannerContainerImpl? = null

    override val initCompleted: Observable<*> = initSubject

    override val mediator: BannerMediatorHost.Mediator get() = this

    override val provider: BannerMediatorLoader.Provider get() = this

    /**
     * Starts the MAX SDK (the AppLovin network's start, `ads.mediation.max.AppLovinAdapter`, is out
     * of the build); [initCompleted] emits once it is up.
     */
    fun initialize() {
        sdk.initializeSdk { initSubject.onNext(Unit) }
    }

    override fun isInitialized(): Boolean = sdk.isInitialized

    override fun isAttached(): Boolean = container != null

    /**
     * An empty adUnitId keeps this false even after register, which still builds its views with
     * that id.
     */
    override val isReady: Boolean
        get() = sdk.isInitialized && container != null && adUnitId.isNotEmpty()

    override fun register(activity: Activity, container: BannerContainerImpl) {
        // A second register is logged and ignored, and the first container keeps its views, so
        // switching containers needs unregister first.
        if (this.container != null) {
            AdsLogging.w { "[MaxBannerMediatorManager] MediatorManager already registered" }
            return
        }
        // it runs 0 and 1, giving keys 1 and 2; only MaxBanner.show ever makes a view visible.
        repeat(BANNER_COUNT) {
            val view = MaxAdView(adUnitId, activity)
            bannerViews[it + 1] = view
            container.addHiddenView(view)
        }
        this.container = container
    }

    override fun unregister() {
        // The field is cleared before teardown, so isAttached and isReady are already false while
        // the views are destroyed.
        val container = container
        this.container = null
        bannerViews.values.forEach {
            container?.removeView(it)
            it.setListener(null)
            it.destroy()
        }
        bannerViews.clear()
        // After this, a banner destroyed later runs its release against an empty set, which
        // removes nothing.
        pendingIds.clear()
    }

    /** Null when no view is idle, the load fails or the mediator's timeout (when on) passes first. */
    override suspend fun loadBanner(config: BannerConfigImpl, placement: String, timer: BannerTimer): BannerContainer? {
        // With key 1 showing a banner and key 2 still loading, both keys are pending, so the call
        // returns null without a request.
        val (bannerId, view) = bannerViews.entries.firstOrNull { it.key !in pendingIds } ?: return null
        // The key is marked before suspending, so another loadBanner during this load skips this
        // view.
        pendingIds.add(bannerId)
        val mediatorConfig = config.mediatorConfig
        val load = suspend {
            suspendCancellableCoroutine { continuation ->
                val requestTime = SystemClock.elapsedRealtime()
                val listener = object : MaxBannerAdListener() {
                    // Set once a load arrives; the cancel handler checks it to tell a handed-out
                    // view from an idle one.
                    var banner: MaxBanner? = null

                    override fun onAdLoaded(ad: MaxAd) {
                        // price scales revenue by 1000: a revenue of 0.0025 gives 2.5.
                        val adInfo = AdImpressionBase(
                            adType = AdFormat.BANNER,
                            id = GeneratedImpressionId(),
                            price = ad.revenue * 1000,
                            duration = SystemClock.elapsedRealtime() - requestTime,
                            createdAt = System.currentTimeMillis(),
                            network = AdNetworkMapper.toAdNetwork(ad.networkName),
                            networkPlacement = ad.networkPlacement,
                            creativeId = ad.creativeId,
                        )
                        // The listener stays on the view, so clicks and displays of the shown
                        // banner still reach it; the key is freed only through release.
                        val loaded = MaxBanner(view, adInfo) { pendingIds.remove(bannerId) }
                        banner = loaded
                        // A callback after a timeout or cancel is dropped here, since resuming a
                        // finished continuation throws.
                        if (continuation.isActive) continuation.resume(loaded)
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        view.setListener(null)
                        pendingIds.remove(bannerId)
                        if (continuation.isActive) continuation.resume(null)
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        banner?.onClick()
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        // Each display callback counts one impression, whatever state the banner
                        // holds.
                        priceCeiling.onImpression(AdFormat.BANNER)
                    }
                }
                // Runs on a timeout or a caller's cancel while waiting. With no banner built, the
                // view is detached and freed; otherwise the banner's destroy frees it later.
                continuation.invokeOnCancellation {
                    if (listener.banner == null) {
                        view.setListener(null)
                        pendingIds.remove(bannerId)
                    }
                }
                view.setListener(listener)
                view.loadAd()
            }
        }
        // With timeouts on, say 3000 ms and no callback by then, withTimeoutOrNull cancels the
        // load, which frees the view, and the result is null.
        return if (mediatorConfig.isTimeoutEnabled) withTimeoutOrNull(mediatorConfig.timeoutMillis) { load() } else load()
    }

    /** A loaded MAX banner: its view shows it; its removal hides the view and frees it for the next load. */
    private class MaxBanner(
        private val view: MaxAdView,
        override val ad: AdInfoBase,
        private val release: () -> Unit,
    ) : BannerContainer {
        private val state = hz.a_2.w(AdBannerStates.IDLE)
        private var current = AdBannerStates.IDLE

        override val progress: gy.n_2<Int> = state

        override val bannerView: View get() = view

        override val isReady2: Boolean get() = current != AdBannerStates.DESTROYED

        override val isShowing2: Boolean get() = isShowing()

        override val isClosed: Boolean get() = current == AdBannerStates.DESTROYED

        override fun setDelay(mills: Long) = Unit

        /** MAX sizes its own view: type 1, as for a banner whose view is not resized. */
        override fun measure(controller: BannerSizeController): Int = 1

        override fun show(): Boolean {
            // Only works from IDLE: a repeat show, or a show after destroy, returns false and
            // leaves the view untouched.
            if (current != AdBannerStates.IDLE) return false
            view.isVisible = true
            update(AdBannerStates.SHOWING)
            return true
        }

        override fun isShowing(): Boolean = current == AdBannerStates.SHOWING || current == AdBannerStates.CLICKED

        fun onClick() {
            // Only the first click of a showing banner changes its state; later clicks, and clicks
            // before show, change nothing.
            if (current == AdBannerStates.SHOWING) update(AdBannerStates.CLICKED)
        }

        override fun destroy() {
            // A second destroy returns here, so release and completion run once.
            if (current == AdBannerStates.DESTROYED) return
            // The listener comes off first, so no click or display reaches this banner after
            // release hands the view to a new load.
            view.setListener(null)
            view.isVisible = false
            release()
            update(AdBannerStates.DESTROYED)
            // The stream is completed only after DESTROYED is pushed, so subscribers see the final
            // state before it ends.
            state.onComplete()
        }

        private fun update(newState: Int) {
            // current is set before the push, so a subscriber reacting to the new value reads
            // matching isShowing and isClosed.
            current = newState
            state.b(newState)
        }
    }

    private companion object {
        const val BANNER_COUNT = 2
    }
}
