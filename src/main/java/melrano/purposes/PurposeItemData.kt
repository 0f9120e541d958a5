/*
 * Holds one purpose row's mutable UI state, expanded, selected and legInt selected, around its
 * PurposeData.
 */
package melrano.purposes

import app.consent.list.Collapsible
import app.consent.list.ListItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

internal data class PurposeItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData
): ListItem(3), Collapsible {

    /**
     * Combines the type 3 with the purpose id, so this value is derived from both rather than
     * equal to the adapter's purpose-id key.
     */
    override val itemId: Int = Objects.hashCode(3, purposeData.id)

}
