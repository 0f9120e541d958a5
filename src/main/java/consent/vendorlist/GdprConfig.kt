package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import vendorlistmodel.StackData
import vendorlistmodel.VendorData

/**
 * The vendor list as VendorListMapper builds it from the server's JSON, for one language.
 */
data class GdprConfig(
    val specificationVersion: Int,
    val version: Int,
    val language: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val stacks: List<StackData>,
    val vendors: List<VendorData>,
    val policyVersion: Int,
)
