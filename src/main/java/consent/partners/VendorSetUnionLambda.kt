/*
 * Merge function that adds one IAB vendor item to an existing set, or starts a one-element set
 * when the set is null.
 */
package consent.partners

internal class VendorSetUnionLambda(
    private val vendor: IabPartnerData,
) : (Int, Set<IabPartnerData>?) -> Set<IabPartnerData> {
    override fun invoke(
        p1: Int,
        p2: Set<IabPartnerData>?,
    ): Set<IabPartnerData> {

        return p2?.let { p2 + vendor } ?: setOf(vendor)
    }
}
