/*
 * Persists the ePrivacy settings in prefixed preferences. ConsentStorage holds the overall
 * ConsentState through a serializer that writes its integer code. The two per-partner maps are
 * stored as Gson JSON under their own keys, and the list version is stored as an int under a built
 * key.
 */
package consent.gdpr

import app.consent4.ConsentStorage
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.storage.PrefixedPreferences
import preferences.PreferenceProperty
import preferences.PreferenceStore

internal class PrivacySettingsImpl(
    preferences: PrefixedPreferences,
    private val gson: Gson
) : ConsentStorage<ConsentState>(
    preferences,
    ConsentState.UNKNOWN,
    serializer = object : PreferenceStore.PreferenceSerializer<ConsentState> {

        override fun serialize(value: ConsentState): String =
            value.code.toString()

        /**
         * For example, "2" gives REJECTED, while "7" or "abc" matches no code and falls back to
         * UNKNOWN.
         */
        override fun deserialize(s: String): ConsentState = s.toIntOrNull()
            .let { code -> ConsentState.values().find { it.code == code } }
            ?: ConsentState.UNKNOWN

    }
), PrivacySettings {

    /**
     * Legitimate interest state per analytics partner, stored as JSON.
     */
    override val analyticsPartnerLegIntConsent: PreferenceProperty<MutableMap<AnalyticsData, Boolean>>
        get() = jsonProperty(
            "analyticsPartnerLegIntConsent",
            gson,
            object : TypeToken<MutableMap<AnalyticsData, Boolean>>() {}
        )

    /**
     * Consent state per analytics partner, stored as JSON.
     */
    override val analyticsPartnerConsent: PreferenceProperty<MutableMap<AnalyticsData, Boolean>>
        get() = jsonProperty(
            "analyticsPartnerConsent",
            gson,
            object : TypeToken<MutableMap<AnalyticsData, Boolean>>() {}
        )

    /**
     * Current version of AnalyticsData list.
     */
    override val analyticsListVersion: PreferenceProperty<Int>
        get() = storageContext.preferences.getInt(storageContext.buildKey("analyticsListVersion"))

}
