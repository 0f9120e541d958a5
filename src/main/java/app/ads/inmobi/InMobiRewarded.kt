/*
 * Rewarded ad that holds a loaded InMobiInterstitial and shows it only when the base class agrees.
 * show returns false without calling super.show when no interstitial is attached, and destroy
 * drops the reference before the base cleanup runs.
 */
package app.ads.inmobi

import ads.model.AdInfoBase
import ads.rewarded.RewardedAdListener
import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.inmobi.ads.InMobiInterstitial
import session.LifecycleTracker

class InMobiRewarded(
    adInfo: AdInfoBase,
   listener: RewardedAdListener,
    sessionTracker: LifecycleTracker
) : RewardedImpl(adInfo, listener, sessionTracker) {
    var interstitial: InMobiInterstitial? = null

    override fun show(activity: Activity, placement: String): Boolean {
        return interstitial?.takeIf { super.show(activity, placement) }?.let {
            it.show()
            true
        } ?: false
    }

    override fun destroy() {
        interstitial = null
        super.destroy()
    }
}
