/*
 * Identifies a partner whose consent is tracked by its IAB vendor id.
 */
package ads.partners

data class AdsIabPartnerData(
    val name: String,
    val vendorId: Int,
    val agapId: Int?
)
