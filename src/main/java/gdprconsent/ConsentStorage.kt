package gdprconsent

import bitset.BitSetImpl
import commons.PreferenceProperty
import consentsettings.ConsentSettings

interface ConsentStorage : ConsentSettings<ConsentState> {
    fun clearUsPrivacyString()
    fun setIntValue(value: Int, key: String)
    fun setStringValue(key: String, value: String)
    fun putAll(params: Map<String, Any>)
    /**
     * Removes stored IABGPP_ and IABTCF_ keys not listed; the list must not be null.
     */
    fun removeKeysExcept(keys: List<String>?)
    /**
     * Blank keys are ignored and the value is stored trimmed.
     */
    fun setNonBlankString(key: String, value: String)
    fun getVendorListStateInfoVersion(): PreferenceProperty<Int>
    fun getVendorListStateInfoSpecification(): PreferenceProperty<Int>
    fun getIabPartnerConsent(): PreferenceProperty<Map<String, Boolean>>
    fun getBoolPartnerConsent(): PreferenceProperty<Map<String, Boolean>>
    fun getPurposes(): PreferenceProperty<BitSetImpl>
    fun getLegIntPurposes(): PreferenceProperty<BitSetImpl>
    fun getVendors(): PreferenceProperty<BitSetImpl>
    fun getLegIntVendors(): PreferenceProperty<BitSetImpl>
    fun getGdprApplies(): PreferenceProperty<Int>
    fun getTcString(): PreferenceProperty<String>
    /**
     * Both GPP getters return an empty string when the value cannot be read.
     */
    fun getGppSid(): String
    fun getGppString(): String
}
