/*
 * Backs the consent settings with a prefixed preference store, and each getter builds a new
 * property on every access instead of caching one.
 */
package applies

import preferences.PreferenceProperty
import consent.storage.PrefixedPreferences

class RemoteConsentConfig(
    @JvmField val store: PrefixedPreferences
) : ConsentConfig {
    /**
     * With nothing stored, the specification defaults to 2 and the version to -1.
     */
    override val vendorListSpecification: PreferenceProperty<Int>
        get() = store.intPreference(
            2,
            "serverGdprVendorListSpecification"
        )
    override val vendorListVersion: PreferenceProperty<Int>
        get() = store.intPreference(
            -1,
            "serverGdprVendorListVersion"
        )
    /**
     * The region keys go through buildKey and are stored as codes by their converters, with MANUAL
     * and UNKNOWN as defaults.
     */
    override val regionSource: PreferenceProperty<VendorListSource>
        get() = store.preferences.getObject(
            store.buildKey("region_source"),
            VendorListSource.MANUAL,
            ConsentSourceConverter()
        )
    override val region: PreferenceProperty<Region>
        get() = store.preferences.getObject(
            store.buildKey("region"),
            Region.UNKNOWN,
            RegionCodeConverter()
        )
}
