/*
 * Hosts banner views in a child FrameLayout that it adds to the given root, and lays a clickable
 * strip over part of a showing banner when the config and the ad network allow it. The init block
 * collects banner states on the main thread. For each SHOWING state it cancels the previous
 * overlay job and removes the old strip. If the state is allowed, it waits for the banner's next
 * layout to learn its width, sizes the strip as a percentage of that width, and posts a
 * ProtectionPositioner to place it. The placed strip is tracked only through a weak reference in
 * bannerView.
 */
package ad.banner.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import androidx.core.view.isVisible
import app.ads.banner.AdsLogging
import app.consent.MediationLambda
import banner.GoogleCcProtectConfig
import com.lorrafen.ads.AdNetwork
import jobs.CoroutineScopeHolder
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Container that hosts banner views.
 *
 * @param frameLayout root view of the container
 * @param bannerHeight height of the banner in physical pixels
 * @param position position of the banner on the screen
 * @param stateHolder holder of [BannerState] to get the loaded banner
 */
@MainThread
internal class BannerContainerImpl(
    internal val frameLayout: FrameLayout,
    @Px private val bannerHeight: Int,
    @Px private val verticalOffset: Int,
    override val position: BannerPosition,
    stateHolder: SharedFlowHolder,
    initialConfig: GoogleCcProtectConfig
) : BannerHost {

    /**
     * Pending measure-and-place work for the latest SHOWING state; it is cancelled before each new
     * state, so at most one strip placement is in flight.
     */
    private var job: Job? = null

    /**
     * Read through the supplier lambdas below, so place and zone are taken when each lambda is
     * invoked, not when the state arrived.
     */
    private var config: GoogleCcProtectConfig = initialConfig

    /**
     * Runs on Dispatchers.Default unless a launch overrides it. Using the
     * CoroutineExceptionHandler companion as the key makes BannerExceptionHandler this scope's
     * handler, so uncaught failures are logged instead of crashing.
     */
    internal val scope = CoroutineScope(
        CoroutineScopeHolder.createJob() + Dispatchers.Default +
                BannerExceptionHandler(CoroutineExceptionHandler)
    )

    /**
     * Holds the protection strip placed by ProtectionPositioner, not the banner itself; being
     * weak, it does not keep that view from being garbage collected.
     */
    internal var bannerView = WeakReference<View?>(null)

    /**
     * Contains container for banner view.
     */
    internal val bannerLayout = FrameLayout(frameLayout.context).apply {
        // Fills the width, is bannerHeight tall and is pinned by the position's gravity.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            bannerHeight,
            position.gravity
        ).apply {
            // The offset becomes a top margin for TOP and a bottom margin for BOTTOM, for example
            // TOP with 24px gives margins (0, 24, 0, 0); any other position gets no margin.
            val startMargin = if (position == BannerPosition.TOP) verticalOffset else 0
            val endMargin = if (position == BannerPosition.BOTTOM) verticalOffset else 0
            setMargins(0, startMargin, 0, endMargin)
        }
        // The layout joins the root as soon as the container is constructed.
        frameLayout.addView(this)
    }

    init {
        // Collected on the main thread in this container's own scope, so destroying the container
        // (which cancels that scope) stops the collection.
        scope.launch(Dispatchers.Main) {
            // Reads the flow stored in sharedFlow once, when collection starts; a flow stored
            // there later is not collected.
            stateHolder.sharedFlow.value.asSharedFlow()
                .collect { state ->
                    if (state.state == AdBannerStates.SHOWING) {
                        val placementSupplier = {
                            config.place
                        }
                        val percentageSupplier = {
                            config.zone
                        }
                        val bannerView = {
                            state.bannerView
                        }

                        // Cancelling and removing below happen for every SHOWING state, allowed or
                        // not, so a banner that is not allowed never keeps the previous banner's
                        // strip.
                        val isAllowed = state.isAllowed()
                        val placement = placementSupplier()
                        job?.cancel()
                        removeOverlay()
                        if (isAllowed) {

                            AdsLogging.d("[CC_PROTECT] is allowed by config [place = ${placement.name}, " +
                                    "zone = ${percentageSupplier()}]")
                            val view = bannerView()
                            if (view != null) {
                                job = scope.launch {
                                    // Captured before waiting for the banner's layout;
                                    // ProtectionPositioner uses it for CENTER and END placement.
                                    val containerWidth = bannerLayout.width

                                    // Suspends until the banner's next global layout reports its
                                    // width. If the job is cancelled first, the listener is
                                    // unregistered so it cannot resume a dead continuation.
                                    val bannerWidth = async {
                                        suspendCancellableCoroutine { continuation ->
                                            val listener = ViewWidthListener(view, continuation)
                                            view.viewTreeObserver
                                                .addOnGlobalLayoutListener(listener)
                                            continuation.invokeOnCancellation {
                                                view.viewTreeObserver.removeOnGlobalLayoutListener(
                                                    listener
                                                )
                                            }
                                        }
                                    }.await()

                                    // zone is used as a percentage of the banner width, for
                                    // example zone 30 on a 320px banner gives 30 × 3.2 = 96px.
                                    val protectionWidth =
                                        ((percentageSupplier().toFloat() * (bannerWidth / 100f)).roundToInt())
                                    val protectionView = View(context).apply {
                                        layoutParams = FrameLayout.LayoutParams(
                                            protectionWidth,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                                        // Clickable and focusable, so touches inside the strip are
                                        // consumed by it instead of reaching the banner
                                        // underneath.
                                        isClickable = true
                                        isFocusable = true
                                    }
                                    // Posted through bannerLayout so the view is added on the main
                                    // thread, since this coroutine runs on Default.
                                    bannerLayout.post(
                                        ProtectionPositioner(
                                            protectionView,
                                            placementSupplier,
                                            containerWidth,
                                            bannerWidth,
                                            protectionWidth,
                                            view,
                                            this@BannerContainerImpl,
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Posted so that clearing the layout and adding the new banner run together on the main
     * thread; removeAllViews also drops any strip already placed.
     */
    override fun addBanner(banner: MediationLambda) {
        bannerLayout.post {
            // Remove all previous added views
            bannerLayout.removeAllViews()
            // Add new banner to container
            banner.addTo(this)
        }
    }

    override fun removeView(view: ViewGroup) {
        bannerLayout.removeView(view)
    }

    fun addView(view: View, params: FrameLayout.LayoutParams) {
        // Views always join the layout invisible; this overload keeps the caller's layout params.
        view.isVisible = false
        bannerLayout.addView(view, params)
    }

    /**
     * Unlike addView, this sizes the view to wrap its content and aligns it by the container's
     * position gravity.
     */
    override fun addHiddenView(view: View) {
        view.isVisible = false
        bannerLayout.addView(
            /* child = */ view,
            /* params = */ FrameLayout.LayoutParams(
                /* width = */ ViewGroup.LayoutParams.WRAP_CONTENT,
                /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT,
                /* gravity = */ position.gravity
            )
        )
    }

    override val context: Context
        get() = frameLayout.context

    /**
     * Extracts [BannerContainerSnapshot] from the current banner container.
     */
    fun createSnapshot(): BannerContainerSnapshot = BannerContainerSnapshot(
        contextHashCode = context.hashCode(),
        frameLayoutHashCode = frameLayout.hashCode(),
        bannerHeight = bannerHeight,
        verticalOffsetPx = verticalOffset,
        bannerPosition = position
    )

    /**
     * The view is removed on a later main-thread pass, but the reference is cleared at once, so a
     * second call before that pass does nothing.
     */
    private fun removeOverlay() {
        bannerView.get()?.let { view ->
            bannerLayout.post {
                bannerLayout.removeView(view)
            }
            bannerView.clear()
        }
    }

    /**
     * Both conditions are needed: the config must be enabled and the impression's network must be
     * one of supportedNetworks.
     */
    private fun BannerStateInfo.isAllowed(): Boolean =
        config.isEnabled && supportedNetworks.contains(impressionData.network)

    companion object {
        private val supportedNetworks = listOf(
            AdNetwork.AdMob,
            AdNetwork.AdMobNative,
            AdNetwork.AdMobDalvaVel,
            AdNetwork.AdMobNativeDalvaVel,
            AdNetwork.GoogleAdManager,
            AdNetwork.GoogleAdManagerDalvaVel
        )
    }
}
