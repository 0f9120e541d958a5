/*
 * Declares the storage for GDPR consent: the consent state from ConsentSettings, raw key writes,
 * bulk puts and key cleanup, and typed properties for vendor list metadata, partner consent maps,
 * purpose and vendor bit sets, gdprApplies and the TC string. It also has getters for the GPP SID
 * and GPP string.
 */
package gdprconsent

import bitset.BitSetImpl
import app.consent4.ConsentSettings
import preferences.PreferenceProperty

interface ConsentStorage : ConsentSettings<ConsentState> {
    fun clearUsPrivacyString()
    fun setIntValue(value: Int, key: String)
    fun setStringValue(key: String, value: String)
    fun putAll(params: Map<String, Any>)
    /**
     * Removes IAB keys whose names are not in the list.
     */
    fun removeKeysExcept(keys: List<String>?)
    fun setNonBlankString(key: String, value: String)
    val vendorListStateInfoVersion: PreferenceProperty<Int>
    val vendorListStateInfoSpecification: PreferenceProperty<Int>
    val iabPartnerConsent: PreferenceProperty<Map<String, Boolean>>
    val boolPartnerConsent: PreferenceProperty<Map<String, Boolean>>
    val purposes: PreferenceProperty<BitSetImpl>
    val legIntPurposes: PreferenceProperty<BitSetImpl>
    val vendors: PreferenceProperty<BitSetImpl>
    val legIntVendors: PreferenceProperty<BitSetImpl>
    val gdprApplies: PreferenceProperty<Int>
    val tcString: PreferenceProperty<String>
    fun getGppSid(): String
    fun getGppString(): String
}
