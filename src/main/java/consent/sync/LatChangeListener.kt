/*
 * Receives the limit-ad-tracking flag and does nothing with it.
 */
package consent.sync

internal object LatChangeListener : (Boolean) -> Unit {
    override fun invoke(isLimitAdTrackingEnabled: Boolean) {
    }
}
