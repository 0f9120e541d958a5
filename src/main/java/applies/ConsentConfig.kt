/*
 * Declares four preference-backed consent settings: vendor list specification and version, region
 * source and region.
 */
package applies

import preferences.PreferenceProperty

interface ConsentConfig {
    val vendorListSpecification: PreferenceProperty<Int>
    val vendorListVersion: PreferenceProperty<Int>
    val regionSource: PreferenceProperty<VendorListSource>
    val region: PreferenceProperty<Region>
}
