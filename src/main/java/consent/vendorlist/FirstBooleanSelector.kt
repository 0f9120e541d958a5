/*
 * Filter predicate that passes only pairs whose first flag is true.
 */
package consent.vendorlist

import applies.Region

internal object FirstBooleanSelector : (Pair<Boolean, Region>) -> Boolean {

    override fun invoke(pair: Pair<Boolean, Region>): Boolean = pair.first
}
