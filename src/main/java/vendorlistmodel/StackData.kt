package vendorlistmodel

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * A stack of the mapped vendor list: purposes shown together under one name.
 */
data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: List<PurposeData>,
)
