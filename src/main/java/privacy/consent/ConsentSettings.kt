package privacy.consent

import app.consent4.ConsentSettings as BaseConsentSettings
import preferences.PreferenceProperty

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
