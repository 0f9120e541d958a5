package consent.vendorlist

import preferences.PreferenceProperty

/**
 * Each accessor returns a stored preference property rather than a plain value.
 */
internal interface VendorListSource {

    fun getVendorsCount(): PreferenceProperty<Int>

    fun getVendorListVersion(): PreferenceProperty<Int>

    fun getVendorListSpecification(): PreferenceProperty<Int>

    fun getPolicyVersion(): PreferenceProperty<Int>

    /** The language the server answered the stored list in. */
    fun getVendorListLanguage(): PreferenceProperty<String>

    /** The language the stored list was requested in. */
    fun getVendorListRequestedLanguage(): PreferenceProperty<String>

}
