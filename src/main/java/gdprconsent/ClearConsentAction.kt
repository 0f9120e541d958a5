/*
 * Resets stored GDPR consent to an empty state: it wipes the US privacy string, the IAB keys, the
 * purpose and vendor bit sets, the partner maps and the TC string, then marks consent unknown.
 */
package gdprconsent

import app.consent3.ConsentLogger
import java.util.logging.Level

internal class ClearConsentAction(
    val consent: GdprConsent
) {
    fun clear() {
        ConsentLogger.log(Level.FINE) { "[GdprConsentManager] clear consent" }
        consent.settings.clearUsPrivacyString()
        // Every IAB key that removeKeysExcept targets is dropped except the gdprApplies flag, so
        // whether GDPR applies survives a reset.
        consent.settings.removeKeysExcept(listOf("IABTCF_gdprApplies"))
        consent.settings.purposes.delete()
        consent.settings.legIntPurposes.delete()
        consent.settings.vendors.delete()
        consent.settings.legIntVendors.delete()
        consent.settings.iabPartnerConsent.set(emptyMap())
        consent.settings.boolPartnerConsent.set(emptyMap())
        consent.settings.tcString.delete()
        // The state is set last, after all stored data is gone.
        consent.setConsentState(ConsentState.UNKNOWN)
    }
}
