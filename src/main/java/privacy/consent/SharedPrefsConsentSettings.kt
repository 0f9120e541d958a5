/*
 * Stores consent status in the prefixed preferences as its numeric code. It also exposes the
 * applies flag and the US privacy string from the storage provider, which is a separate store.
 */
package privacy.consent

import app.consent4.ConsentStorage
import preferences.PreferenceProperty
import preferences.PreferenceStore
import preferences.StorageProvider
import consent.storage.PrefixedPreferences

class SharedPrefsConsentSettings(
    basePreferences: PrefixedPreferences,
    storageProvider: StorageProvider
) : ConsentStorage<ConsentStatus>(
    storageContext = basePreferences,
    defaultState = ConsentStatus.UNKNOWN,
    serializer = object : PreferenceStore.PreferenceSerializer<ConsentStatus> {
        override fun serialize(value: ConsentStatus): String = value.code.toString()

        /**
         * Non-numeric text or a code with no matching status falls back to UNKNOWN. For example,
         * "2" gives REJECTED, while "5" and "abc" give UNKNOWN.
         */
        override fun deserialize(serialized: String): ConsentStatus =
            serialized.toIntOrNull()?.let {
                ConsentStatus.values().firstOrNull { status -> status.code == it }
            } ?: ConsentStatus.UNKNOWN
    }
), ConsentSettings {

    override val gdprApplies: PreferenceProperty<Boolean> = storageProvider.getBoolean(
            key = "applies",
            defaultValue = false // not applies by default
        )

    override val usPrivacyString: PreferenceProperty<String> = storageProvider.getString(
        key = "IABUSPrivacy_String"
    )
}
