/*
 * A collapsible row for a special purpose that carries the vendor list's PurposeData and starts
 * collapsed unless told otherwise.
 */
package melrano.purposes

import app.consent.list.Collapsible
import app.consent.list.ListItem
import com.google.android.gms.common.internal.Objects
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/** A special purpose: shown with its details, never switched (also named OtherItemData). */
internal data class SpecialPurposeItemData(
    val id: Int,
    val title: String,
    val description: String,
    val purposeData: PurposeData,
    override var isExpanded: Boolean = false,
) : ListItem(5), Collapsible {

    /**
     * Hashes view type 5 with the id, so it usually differs from a type 4 row's id for the same
     * number; it is left out of equals.
     */
    override val itemId: Int = Objects.hashCode(5, id)
}
