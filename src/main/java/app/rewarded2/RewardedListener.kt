/*
 * Forwards the IronSource show-phase callbacks for one instance to the owning IronSourceRewarded
 * as numbered states: opened 3, show failed 4, clicked 5, rewarded 6, closed 7. The error given
 * with a show failure is not passed on.
 */
package app.rewarded2

import com.ironsource.mediationsdk.logger.IronSourceError
import mediation.listener.router.RewardedDalvaVelListener

internal class RewardedListener(
    private val owner: IronSourceRewarded,
    instanceId: String
) : RewardedDalvaVelListener(instanceId) {

    override fun onRewardedVideoAdOpened(instanceId: String) {
        owner.setState(3)
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        owner.setState(4)
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        owner.setState(5)
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        owner.setState(6)
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        owner.setState(7)
    }
}
