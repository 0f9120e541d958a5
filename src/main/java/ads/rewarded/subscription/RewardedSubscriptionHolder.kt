/*
 * Adds a disposable to StateFix and disposes and clears it before the inherited disable runs;
 * subclasses cannot override disable.
 */
package ads.rewarded.subscription

import activity.tracker.ActivityTracker
import app.ads.statefix.StateFix
import logging.Logger2

internal abstract class RewardedSubscriptionHolder(
    clock: ActivityTracker,
    logger: Logger2
) : StateFix(clock, logger) {

    var disposable: iy.b? = null

    final override fun disable() {
        disposable?.dispose()
        disposable = null
        super.disable()
    }
}
