package consent.sync

import app.easyconsent.ConsentState

/**
 * Logs each easy consent change along with the string form of the new state.
 */
internal object EasyConsentChangeLogger : (consentPreference: ConsentState) -> Unit {
    override fun invoke(consentPreference: ConsentState) {
        CONSENT_MODULE.config("[Sync] easy consent change detected, state=$consentPreference")
    }
}
