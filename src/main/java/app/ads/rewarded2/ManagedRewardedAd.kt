/*
 * Wraps a rewarded promo ad in the rewarded controller type. On creation it registers callbacks
 * that move this ad's state, and show forwards to the promo only once the base class accepts the
 * show.
 */
package app.ads.rewarded2

import android.app.Activity
import ads.model.AdImpressionBase
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import lanvitec.reward.RewardedPromoAd
import session.LifecycleTracker

internal class ManagedRewardedAd(impression: AdImpressionBase, listener: NoOpPlacementListener, sessionTracker: LifecycleTracker, val adapter: RewardedPromoAd) : RewardedImpl(impression, listener, sessionTracker) {

    init {
        // Registering in init gives every instance state updates from the promo from the start.
        adapter.addListener(RewardedCallbacks(this))
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Returns the promo's own result when the base check passes, and false otherwise without
        // touching the promo.
        return if (super.show(activity, placement)) {
            adapter.show(activity)
        } else {
            false
        }
    }
}
