/*
 * Gives subclasses of the ironSource demand-only rewarded video listener empty defaults, so each
 * overrides only the events it needs.
 */
package mediation.listener.router

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * A base implementation of [ISDemandOnlyRewardedVideoListener] bound to [instanceId] whose
 * callbacks do nothing by default.
 */
internal abstract class RewardedDalvaVelListener(
    val instanceId: String
) : ISDemandOnlyRewardedVideoListener {

    /**
     * Each callback's instanceId parameter shadows the bound property; inside an override,
     * this.instanceId refers to the bound instance.
     */
    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
    }

    /**
     * A reward comes through this callback rather than the closed one, so a subclass must override
     * it to act on an earned reward.
     */
    override fun onRewardedVideoAdRewarded(instanceId: String) {
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
    }
}
