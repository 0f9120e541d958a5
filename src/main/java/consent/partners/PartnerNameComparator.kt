/*
 * Orders AGAP partners by name only, using the given string comparator, so partners with equal
 * names compare as 0.
 */
package consent.partners

import consent.agap.AgapPartner

internal class PartnerNameComparator(
    private val comparator: Comparator<String>,
) : Comparator<AgapPartner> {

    override fun compare(o1: AgapPartner, o2: AgapPartner): Int {

        return comparator.compare(o1.name, o2.name)
    }
}
