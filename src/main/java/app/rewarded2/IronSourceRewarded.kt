/*
 * Wraps one IronSource demand-only rewarded instance as a RewardedImpl. Its RewardedListener joins
 * ListenerRouter at construction and leaves on destroy, so SDK callbacks for this instance drive
 * the wrapper's state while it lives.
 */
package app.rewarded2

import android.app.Activity
import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ironsource.mediationsdk.IronSource
import mediation.listener.router.ListenerRouter
import session.LifecycleTracker

internal class IronSourceRewarded(
    impression: AdImpressionBase,
    analytics: RewardedAdAnalytics,
    sessionTracker: LifecycleTracker,
    private val instanceId: String
) : RewardedImpl(
    impression = impression,
    listener = analytics,
    sessionTracker = sessionTracker
) {

    private val listener = RewardedListener(
        owner = this,
        instanceId = instanceId
    )

    init {
        ListenerRouter.addRewardedListener(listener)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Both checks must pass; because of short-circuiting, SDK availability is not queried when
        // the base show refuses, and false means nothing was shown.
        return if (super.show(activity, placement)
            && IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)
        ) {
            IronSource.showISDemandOnlyRewardedVideo(instanceId)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        ListenerRouter.removeRewardedListener(listener)
        super.destroy()
    }
}
