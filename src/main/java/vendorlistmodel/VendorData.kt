package vendorlistmodel

import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * One vendor of the mapped vendor list, its purpose ids resolved to the list's [PurposeData].
 * lastUpdated is in epoch ms, null when the list gives no date.
 */
data class VendorData(
    val id: Int,
    val name: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val legIntPurposes: List<PurposeData>,
    val flexiblePurposes: List<PurposeData>,
    val dataCategories: List<DataCategoryData>,
    val deviceStorageDisclosureUrl: String?,
    val policyUrl: String,
    val legIntClaimUrl: String,
    val lastUpdated: Long?,
    /** How long the vendor keeps its cookies, in seconds (the list's cookieMaxAgeSeconds). */
    val storageInfoDuration: Long? = null,
)
