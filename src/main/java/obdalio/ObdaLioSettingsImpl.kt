/*
 * Implements ObdaLioSettings over prefixed preferences. ConsentStorage stores the consent state as
 * its numeric code, with UNKNOWN as the default. Most values use prefixed keys in the prefixed
 * preferences. The additional consent string is the exception: it is kept in the default storage
 * under an unprefixed key. Partner consent is stored as JSON through Gson.
 */
package obdalio

import app.consent4.ConsentStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.storage.PrefixedPreferences
import preferences.PreferenceProperty
import preferences.PreferenceStore
import preferences.StorageProvider

internal class ObdaLioSettingsImpl(
    prefs: PrefixedPreferences,
    defaultStorage: StorageProvider,
    private val gson: Gson
) : ConsentStorage<ObdaLioState>(
    prefs,
    ObdaLioState.UNKNOWN,
    object : PreferenceStore.PreferenceSerializer<ObdaLioState> {
        override fun serialize(value: ObdaLioState): String =
            value.code.toString()

        /**
         * Non-numeric or unknown codes fall back to UNKNOWN. For example, "7" gives 7 and "x"
         * gives null, and no entry matches either value.
         */
        override fun deserialize(s: String): ObdaLioState =
            s.toIntOrNull().let { code ->
                ObdaLioState.values().find { it.code == code } ?: ObdaLioState.UNKNOWN
            }
    }
),
    ObdaLioSettings {

    // A getter, so each access builds a new JSON-backed property. The TypeToken keeps the Map<Int,
    // Boolean> type for Gson.
    override val agapPartnerConsent: PreferenceProperty<Map<Int, Boolean>>
        get() = jsonProperty(
            KEY_AGAP_PARTNER_CONSENT,
            gson,
            object : TypeToken<Map<Int, Boolean>>() {}
        )

    // Read from defaultStorage under an unprefixed key, unlike every other property here.
    override val additionalConsent: PreferenceProperty<String> =
        defaultStorage.getString(ADDITIONAL_CONSENT_STRING_KEY)

    override val consentStringSpecification: PreferenceProperty<Int> =
        prefs.preferences.getInt(prefs.prefixedKey(KEY_ADDITIONAL_CONSENT_STRING_SPEC))

    override val version: PreferenceProperty<Int> =
        prefs.preferences.getInt(prefs.prefixedKey(KEY_AGAP_LIST_VERSION))

    override val cachedHash: PreferenceProperty<String> =
        prefs.preferences.getString(prefs.prefixedKey(KEY_AGAP_LIST_HASH))

    override val cachedCount: PreferenceProperty<Int> =
        prefs.preferences.getInt(prefs.prefixedKey(KEY_AGAP_LIST_COUNT))

    override val migrationDone = prefs.preferences
        .getBoolean(prefs.prefixedKey(KEY_MIGRATION_DONE))

    companion object {
        private const val ADDITIONAL_CONSENT_STRING_KEY = "IABTCF_AddtlConsent"
        private const val KEY_AGAP_PARTNER_CONSENT = "agapPartnerConsent"
        private const val KEY_AGAP_LIST_VERSION = "agapPartnerListVersion"
        private const val KEY_AGAP_LIST_HASH = "agapVendorsVersionName"
        private const val KEY_AGAP_LIST_COUNT = "agapVendorsCount"
        private const val KEY_ADDITIONAL_CONSENT_STRING_SPEC = "obdaLioStringSpecification"

        private const val KEY_MIGRATION_DONE = "agapMigrationDone"
    }
}
