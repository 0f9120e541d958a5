/*
 * Logs each easy consent change at config level, with the new state's string form in the message.
 */
package consent.sync

import app.consent3.ConsentLogger.Companion.CONSENT_MODULE
import app.consent7.ConsentState

internal object EasyConsentChangeLogger : (ConsentState) -> Unit {
    override fun invoke(consentPreference: ConsentState) {
        CONSENT_MODULE.config("[Sync] easy consent change detected, state=$consentPreference")
    }
}
