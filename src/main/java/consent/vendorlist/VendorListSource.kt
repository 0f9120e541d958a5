package consent.vendorlist

import preferences.PreferenceProperty

/**
 * Each accessor returns a stored preference property rather than a plain value.
 */
internal interface VendorListSource {

    fun vendorsCount(): PreferenceProperty<Int>

    fun getVendorListVersion(): PreferenceProperty<Int>

    fun purposesCount(): PreferenceProperty<Int>
    fun legIntPurposesCount(): PreferenceProperty<Int>

    fun legIntVendorsCount(): PreferenceProperty<Int>

}
