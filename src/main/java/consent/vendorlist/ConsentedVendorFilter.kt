package consent.vendorlist

/**
 * Keeps only vendors that are not deleted, declare at least one purpose or feature,
 * and whose purposes are all in [VendorIdSets.consentedPurposeIds] and whose
 * legitimate-interest purposes are all in [VendorIdSets.legIntPurposeIds].
 */
internal object ConsentedVendorFilter : (VendorListData) -> VendorListData {

    /**
     * Copies every field except vendors, which is narrowed; purposes and features keep their full
     * lists even if no kept vendor uses them.
     */
    override fun invoke(data: VendorListData): VendorListData = VendorListData(
        specificationVersion = data.specificationVersion,
        version = data.version,
        language = data.language,
        purposes = data.purposes,
        legIntPurposes = data.legIntPurposes,
        specialPurposes = data.specialPurposes,
        features = data.features,
        vendors = data.vendors.filter { vendor ->
            vendor.deletedDate == null
                    && (vendor.purposes.isNotEmpty() || vendor.legIntPurposes.isNotEmpty()
                    || vendor.specialFeatures.isNotEmpty() || vendor.features.isNotEmpty())
                    && vendor.purposes.all { it.id in VendorIdSets.consentedPurposeIds }
                    && vendor.legIntPurposes.all { it.id in VendorIdSets.legIntPurposeIds }
        }
    )
}
