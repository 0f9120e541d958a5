/*
 * Holds one vendor's entry from the vendor list: plain purpose ids by legal basis, PurposeData for
 * special purposes, features and data categories, and nullable retention and deletion values.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

data class VendorData(
    val id: Int,
    val name: String,
    val purposes: ArrayList<Int>,
    val specialPurposes: ArrayList<PurposeData>,
    val features: ArrayList<PurposeData>,
    val legIntPurposes: ArrayList<Int>,
    val flexiblePurposes: ArrayList<Int>,
    val dataCategories: ArrayList<PurposeData>,
    val storageRetention: Long?,
    val policyUrl: String,
    val legIntClaimUrl: String,
    val deletedTimestamp: Long?
)
