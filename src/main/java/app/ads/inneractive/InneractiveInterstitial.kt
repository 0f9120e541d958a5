/*
 * Wraps a loaded fullscreen unit controller as an interstitial. Showing requires the controller to
 * be set, available and accepted by the base class, and destroy releases the controller.
 */
package app.ads.inneractive

import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import ads.model.AdInfoBase
import ads.tracking.InterstitialEventListener

internal class InneractiveInterstitial(
    info: AdInfoBase,
    eventListener: InterstitialEventListener,
) : InterstitialImpl(
    info,
    eventListener
) {

    var controller: InneractiveFullscreenUnitController? = null

    override fun tryShow(activity: Activity, placement: String): Boolean {
        val controller = controller ?: return false
        if (!controller.isAvailable) return false
        // Base tryShow is reached only after both controller checks pass, and show is called only
        // if it returns true.
        if (!super.tryShow(activity, placement)) {
            return false
        }

        controller.show(activity)
        return true
    }

    override fun destroy() {
        // The events listener is detached before destroy, so the controller no longer holds a
        // listener pointing at this interstitial. Setting the field to null makes any later
        // tryShow return false.
        controller?.setEventsListener(null)
        controller?.destroy()
        controller = null
        super.destroy()
    }
}
