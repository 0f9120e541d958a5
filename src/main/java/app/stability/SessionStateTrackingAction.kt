/*
 * Suspending callback that records each received session-active flag on the stability tracker's
 * event tracker.
 */
package app.stability

class SessionStateTrackingAction(
    @JvmField val stabilityTracker: StabilityTracker,
) :
    suspend (Boolean) -> Unit {

    override suspend fun invoke(isEnabled: Boolean) {
        stabilityTracker.eventTracker.setSessionActive(isEnabled)
    }
}
