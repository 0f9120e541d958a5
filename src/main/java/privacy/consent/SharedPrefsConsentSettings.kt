package privacy.consent

import app.consent4.ConsentStorage
import preference.PreferenceProperty
import preference.PreferenceStore
import preference.StorageProvider
import consent.storage.PrefixedPreferences

class SharedPrefsConsentSettings(
    basePreferences: PrefixedPreferences,
    storageProvider: StorageProvider
) : ConsentStorage<ConsentStatus>(
    basePreferences = basePreferences,
    defaultStatus = ConsentStatus.UNKNOWN,
    preferenceSerializer = object : PreferenceStore.PreferenceSerializer<ConsentStatus> {
        /**
         * Stored as the numeric code, so REJECTED is written as "2".
         */
        override fun serialize(value: ConsentStatus): String = value.code.toString()

        /**
         * Non-numeric text or an unmatched code such as "3" reads back as UNKNOWN.
         */
        override fun deserialize(data: String): ConsentStatus =
            data.toIntOrNull()?.let {
                ConsentStatus.values().firstOrNull { status -> status.code == it }
            } ?: ConsentStatus.UNKNOWN
    }
), ConsentSettings {

    override val gdprApplies: PreferenceProperty<Boolean> = PreferenceProperty(
        property = storageProvider.booleanProperty(
            key = "applies",
            defValue = false // not applies by default
        )
    )

    override val usPrivacyString: PreferenceProperty<String> = storageProvider.stringProperty(
        key = "IABUSPrivacy_String"
    )
}
