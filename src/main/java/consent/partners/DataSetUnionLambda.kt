/*
 * Merge function that adds one other-partner item to an existing set, or starts a one-element set
 * when the set is null.
 */
package consent.partners

internal class DataSetUnionLambda(
    private val listData: OtherPartnerData,
) : (Int, Set<OtherPartnerData>?) -> Set<OtherPartnerData> {

    override fun invoke(
        p1: Int,
        p2: Set<OtherPartnerData>?,
    ): Set<OtherPartnerData> {

        return p2?.let { p2 + listData } ?: setOf(listData)
    }
}
