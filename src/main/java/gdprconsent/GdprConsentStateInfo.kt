/*
 * Holds optional vendor list and ads partner list snapshots for GDPR consent.
 */
package gdprconsent

import ads.partners.AdsPartnerListStateInfo as PartnerListState
import consent.vendorlist.VendorListStateInfo

internal data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListStateInfo? = null,
    val adsPartnerListStateInfo: PartnerListState? = null
) {

    /**
     * Builds new nested objects, calling copy() on each of the four bit sets and toMap() on the
     * partner map. Null parts stay null.
     */
    fun copy() = GdprConsentStateInfo(
        vendorListStateInfo?.run {
            VendorListStateInfo.create(
                specificationVersion,
                version,
                purposes.copy(),
                legIntPurposes.copy(),
                vendors.copy(),
                legIntVendors.copy()
            )
        },
        adsPartnerListStateInfo?.run { PartnerListState(boolPartnersConsent.toMap()) }
    )
}
