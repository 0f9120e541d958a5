/*
 * Logs each limit-ad-tracking change at config level, with the new Boolean value in the message.
 */
package consent.sync

import app.consent3.ConsentLogger.Companion.CONSENT_MODULE

internal object LatChangeLogger : (Boolean) -> Unit {
    override fun invoke(isLimitAdTrackingEnabled: Boolean) {
        CONSENT_MODULE.config(
            "[Sync] lat change detected, " +
                "lat=$isLimitAdTrackingEnabled"
        )
    }
}
