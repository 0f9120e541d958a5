/*
 * Merge function that adds one analytics partner to an existing set, or starts a one-element set
 * when the set is null.
 */
package consent.partners

internal class BlockSetUnionLambda(
    private val data: AnalyticsPartnerData,
) : (Int, Set<AnalyticsPartnerData>?) -> Set<AnalyticsPartnerData> {
    override fun invoke(
        p1: Int,
        p2: Set<AnalyticsPartnerData>?,
    ): Set<AnalyticsPartnerData> {

        return p2?.let { p2 + data } ?: setOf(data)
    }
}
