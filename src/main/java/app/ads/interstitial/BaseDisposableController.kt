/*
 * Ties an optional Rx subscription to the StateFix lifecycle and releases it on disable.
 */
package app.ads.interstitial

import activity.tracker.ActivityTracker
import app.ads.statefix.StateFix
import io.reactivex.disposables.Disposable
import logger.Logger2

internal abstract class BaseDisposableController(
    activityTracker: ActivityTracker,
    logger: Logger2,
) : StateFix(activityTracker, logger) {

    protected var disposable: Disposable? = null

    final override fun disable() {
        disposable?.dispose()
        // Nulling it makes a repeat disable skip dispose.
        disposable = null

        super.disable()
    }
}
