package privacy.consent

import consent.BaseConsentSettings
import preference.PreferenceProperty

/**
 * Adds the applies flag and usPrivacy string to the base consent storage.
 */
interface ConsentSettings : BaseConsentSettings<ConsentStatus> {

    /**
     * Property holding the stored "applies" flag.
     */
    val gdprApplies: PreferenceProperty<Boolean>

    /**
     * Property describes status of the usPrivacy string.
     */
    val usPrivacyString: PreferenceProperty<String>
}
