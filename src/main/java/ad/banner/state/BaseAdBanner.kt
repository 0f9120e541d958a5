/*
 * Base for banners that moves each banner through IDLE, SHOWING, CLICKED and DESTROYED.
 * tryTransition checks requested changes under stateLock, and destroy alone enters DESTROYED. Both
 * end in updateState, which sets the volatile currentState and hands the value to
 * mutableStateFlow. StateChangeListener turns SHOWING and CLICKED into impression, revenue and
 * click calls on the BannerEventListener, and subclasses supply the view that measure resizes.
 */
package ad.banner.state

import android.view.View
import ads.model.AdInfoBase
import androidx.annotation.CallSuper
import app.ads.banner.AdsLogging
import banner.size.BannerSizeController
import banner.size.EasyBannerSize
import zalvabex.BannerEventListener
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

internal abstract class BaseAdBanner(
    val impressionData: AdInfoBase,
    private val logger: BannerEventListener,
) : BannerContainer {

    private val logTag = "[AD: ${impressionData.network} (${impressionData.id.id}]"
    private val mutableStateFlow: hz.a_2<Int> = hz.a_2.w(AdBannerStates.IDLE)

    /**
     * Volatile because the flag getters read it without stateLock and must see the latest write.
     */
    @Volatile
    var currentState = AdBannerStates.IDLE
    /**
     * Held across the check and the update in tryTransition and destroy, so two threads cannot
     * both pass the checks against one old state.
     */
    private val stateLock = ReentrantLock()
    val stateFlow = mutableStateFlow

    /** The ads-instance view of the banner: its ad, its state stream and its state as flags. */
    final override val ad: AdInfoBase get() = impressionData
    final override val progress get() = mutableStateFlow
    final override val isReady2 get() = currentState == AdBannerStates.IDLE
    final override val isShowing2 get() = isShowing()
    final override val isClosed get() = currentState == AdBannerStates.DESTROYED

    final override fun setDelay(seconds: Long) {
        logger.trackMisclick(seconds)
    }

    final override fun isShowing() = when (currentState) {
        AdBannerStates.SHOWING,
        AdBannerStates.CLICKED,
        -> true
        else -> false
    }

    /**
     * Calls createBannerView on every read; whether that returns the same view each time is up to
     * the subclass.
     */
    final override val bannerView: View?
        get() = createBannerView()

    protected abstract fun createBannerView(): View?

    open fun isExtended() = false

    open fun isSecondary() = false

    open fun isCustomized() = false

    /**
     * Resizes only a view that has layout params, setting its height from the controller's size
     * for this network and returning that size's adaptiveType; otherwise it returns 1.
     */
    final override fun measure(bannerSizeController: BannerSizeController): Int {
        // returned when there is no banner view with layout params to resize
        var adaptiveType = 1
        createBannerView()?.let { bannerView ->
            if (bannerView.layoutParams != null) {
                val network: AdNetwork = impressionData.network
                val resolveSize: EasyBannerSize = bannerSizeController.resolveSize(network)
                bannerView.layoutParams.height = resolveSize.height
                bannerView.requestLayout()
                adaptiveType = resolveSize.adaptiveType
            }
        }
        return adaptiveType
    }

    /**
     * Returns true only if the state changed. It refuses the same state, any DESTROYED request,
     * leaving DESTROYED, SHOWING when at or above SHOWING, and CLICKED when below SHOWING; the
     * last two compare the constants numerically. SHOWING back to IDLE passes, because no check
     * covers an IDLE request.
     */
    fun tryTransition(newState: Int): Boolean {
        val level: Level = Level.FINE
        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(level, logTag + " Attempt State Transition: " + when (newState) {
                AdBannerStates.IDLE -> "IDLE"
                AdBannerStates.SHOWING -> "SHOWING"
                AdBannerStates.CLICKED -> "CLICKED"
                AdBannerStates.DESTROYED -> "DESTROYED"
                else -> "Not Implemented!"
            })
        }
        stateLock.lock()
        val transitioned = if (this.currentState == newState) {
            false
        } else if(newState == AdBannerStates.DESTROYED){
            val level1: Level = Level.SEVERE
            if (AdsLogging.isEnabled) {
                AdsLogging.logger.log(level1, logTag + " Call destroy method directly")
            }
            false
        }
        else if (this.currentState == AdBannerStates.DESTROYED) {
            false
        } else if (this.currentState >= AdBannerStates.SHOWING && newState == AdBannerStates.SHOWING) {
            false
        } else if (this.currentState < AdBannerStates.SHOWING && newState == AdBannerStates.CLICKED) {
            false
        } else {
            updateState(newState)
            true
        }
        stateLock.unlock()
        return transitioned
    }

    /**
     * Idempotent: the first call sets DESTROYED and calls onComplete on the stream, and later
     * calls only log a warning.
     */
    @CallSuper
    override fun destroy() {
        stateLock.lock()
        if (this.currentState == AdBannerStates.DESTROYED) {
            val level: Level = Level.WARNING
            if (AdsLogging.isEnabled) {
                AdsLogging.logger.log(level, logTag + " Already destroyed")
            }
        } else {
            updateState(AdBannerStates.DESTROYED)
            mutableStateFlow.onComplete()
        }
        stateLock.unlock()
    }

    /**
     * SHOWING reports an impression and then revenue, and CLICKED reports a click; IDLE, DESTROYED
     * and null do nothing.
     */
    private inner class StateChangeListener : Function1<Int?, Unit> {
        override fun invoke(it: Int?) {
            when (it) {
                AdBannerStates.SHOWING -> {
                    logger.trackImpression()
                    logger.trackRevenue()
                }
                AdBannerStates.CLICKED -> logger.trackClick()
                else -> {}
            }
        }
    }

    /**
     * Runs no rule checks and takes no lock of its own; tryTransition and destroy call it while
     * holding stateLock. The log reads currentState before overwriting it.
     */
    protected fun updateState(newState: Int) {
        val level: Level = Level.INFO
        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(level, logTag + " State update: " + when(currentState){
                AdBannerStates.IDLE -> "IDLE"
                AdBannerStates.SHOWING -> "SHOWING"
                AdBannerStates.CLICKED -> "CLICKED"
                AdBannerStates.DESTROYED -> "DESTROYED"
                else -> "Not Implemented!"
            } + "->" + when(newState){
                AdBannerStates.IDLE -> "IDLE"
                AdBannerStates.SHOWING -> "SHOWING"
                AdBannerStates.CLICKED -> "CLICKED"
                AdBannerStates.DESTROYED -> "DESTROYED"
                else -> "Not Implemented!"
            })
        }
        currentState = newState
        mutableStateFlow.b(newState)
    }

    init {
        stateFlow.s(StateChangeListener()::invoke)
    }
}
