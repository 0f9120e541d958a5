/*
 * Wraps a loaded Inneractive spot as a rewarded ad that plays through the spot's fullscreen unit
 * controller. Setup keeps the selected controller only if it is a fullscreen one and hooks event
 * and reward listeners that report state codes to changeState.
 */
package ads.inneractive3

import android.app.Activity
import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import session.LifecycleTracker

internal class InneractiveRewardedImpl(
    base: AdImpressionBase,
    analytics: RewardedAdAnalytics,
    sessionTracker: LifecycleTracker,
    spot: InneractiveAdSpot
) : RewardedImpl(base, analytics, sessionTracker) {

    /**
     * Null when the spot's selected controller is not a fullscreen controller; show then always
     * returns false.
     */
    val controller: InneractiveFullscreenUnitController?

    init {
        val selectedController = spot.selectedUnitController
        this.controller =
            if (selectedController is InneractiveFullscreenUnitController) selectedController else null
        controller?.setEventsListener(InneractiveEventsListener(this))
        controller?.setRewardedListener(InneractiveFullScreenAdRewardedListener { changeState(6) })
    }

    override fun show(activity: Activity, placement: String): Boolean {
        var result = false
        controller?.let { c ->
            if (c.isAvailable) {
                // The base show runs first, and the SDK ad is shown only if it accepts. With no
                // available controller, the base show is never called.
                result = super.show(activity, placement)
                if (result) {
                    c.show(activity)
                }
            }
        }

        return result
    }

    override fun destroy() {
        controller?.let { c ->
            c.setEventsListener(null)
            c.setRewardedListener(null)
        }
        super.destroy()
    }
}
