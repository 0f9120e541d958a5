/*
 * Merge function that returns a new set with one more AGAP item. Unlike the other merge functions,
 * it requires a non-null set.
 */
package consent.partners

internal class ItemSetUnionLambda(
    private val data: AgapPartnerData,
) : (Int, Set<AgapPartnerData>) -> Set<AgapPartnerData> {
    override fun invoke(
        p1: Int,
        itemSet: Set<AgapPartnerData>,
    ): Set<AgapPartnerData> {

        return itemSet + data
    }
}
