/*
 * Returns the vendor list data unchanged unless it fails a version check against the repository's
 * region provider; in that case it logs a warning and throws.
 */
package consent.vendorlist

import app.consent3.ConsentLogger

internal class CompatibilityCheck(
    private val provider: VendorListRepository,
    private val ignoreVersion: Boolean
) : (VendorListData) -> VendorListData {
    override fun invoke(data: VendorListData): VendorListData {
        val regionProvider = provider.regionProvider
        val onlineVersion = regionProvider.vendorListVersion()
        val minVersion = regionProvider.minVersion.get()

        // Throws only when all three tests hold. For example, with ignoreVersion false, spec 1
        // below min 2 and version 40 below online 41, it throws. Version 41 passes even with the
        // old spec.
        if (!ignoreVersion && data.specificationVersion < minVersion && data.version < onlineVersion) {
            ConsentLogger.w("[VendorList] error on loadCachedVendorList: incompatible versions")
            throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
        }

        return data
    }
}
