/*
 * A list row for a purpose stack whose expand and switch state change in place as the user taps;
 * purposes holds its child rows.
 */
package melrano.purposes

import app.consent.list.Collapsible
import app.consent.list.ListItem
import com.google.android.gms.common.internal.Objects

/**
 * A stack of purposes (the vendor list's stack [id]) shown as one row with a switch for all of
 * them; [isSelected] is null while its purposes disagree.
 */
internal data class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean?,
    val id: Int,
    val title: String,
    val description: String,
    val purposes: ArrayList<PurposeItemData>,
) : ListItem(4), Collapsible {

    /**
     * Hashes view type 4 with the stack id once; as a body property, it stays out of the data
     * class's equals and does not change on toggles.
     */
    override val itemId: Int = Objects.hashCode(4, id)
}
