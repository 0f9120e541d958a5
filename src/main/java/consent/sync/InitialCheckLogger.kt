/*
 * Logs a fixed config-level message on each call, whatever Boolean it receives.
 */
package consent.sync

import app.consent3.ConsentLogger.Companion.CONSENT_MODULE

internal object InitialCheckLogger : (Boolean) -> Unit {
    override fun invoke(readyToOpenConsent: Boolean) {
        CONSENT_MODULE.config("[Sync] initial check passed detected")
    }
}
