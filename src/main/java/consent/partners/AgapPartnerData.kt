package consent.partners

import app.consent.list.ListItem
import consent.agap.AgapPartner
import java.util.Objects

// 9 is this row's view type; it is also mixed into the stable item id
internal data class AgapPartnerData(
    override var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val agapPartner: AgapPartner,
    override var isExpanded: Boolean = false
) : ListItem(9), PartnerItem {

    override val titleRes: Int get() = agapPartner.id
    override val name: String get() = agapPartner.name
    /**
     * Computed once at construction from the partner id, so later changes to isExpanded or
     * isSelected never alter itemId.
     */
    override val itemId: Int = Objects.hash(9, agapPartner.id)
}
