package gdprconsent

import app.consent3.ConsentLogger
import java.util.logging.Level

class ClearConsentAction(
    val consent: GdprConsent
) {
    fun clear() {
        ConsentLogger.CONSENT_MODULE.log(Level.FINE) { "[GdprConsentManager] clear consent" }
        consent.consentStorage.clearUsPrivacyString()
        // Every IABGPP_ and IABTCF_ key is dropped except the gdprApplies flag, so whether GDPR
        // applies survives a reset.
        consent.consentStorage.removeKeysExcept(listOf("IABTCF_gdprApplies"))
        consent.consentStorage.getPurposes().delete()
        consent.consentStorage.getLegIntPurposes().delete()
        consent.consentStorage.getVendors().delete()
        consent.consentStorage.getLegIntVendors().delete()
        consent.consentStorage.getIabPartnerConsent().set(emptyMap())
        consent.consentStorage.getBoolPartnerConsent().set(emptyMap())
        consent.consentStorage.getTcString().delete()
        // State goes back to UNKNOWN last, after storage is emptied, so nothing sees UNKNOWN while
        // stale data remains.
        consent.setConsentState(ConsentState.UNKNOWN)
    }
}
