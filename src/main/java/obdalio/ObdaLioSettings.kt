/*
 * Preference-backed settings for the Agap additional consent: per-partner consent by id, the
 * encoded consent string, its specification version, the partner list version and a migration
 * flag.
 */
package obdalio

import app.consent4.ConsentSettings
import consent.agap.AgapSettings
import preferences.PreferenceProperty

interface ObdaLioSettings : ConsentSettings<ObdaLioState>, AgapSettings {
    val agapPartnerConsent: PreferenceProperty<Map<Int, Boolean>>
    val additionalConsent: PreferenceProperty<String>
    val consentStringSpecification: PreferenceProperty<Int>

    /**
     * Partner list version
     */
    val version: PreferenceProperty<Int>

    /** Whether the migration has been done */
    val migrationDone: PreferenceProperty<Boolean>
}
