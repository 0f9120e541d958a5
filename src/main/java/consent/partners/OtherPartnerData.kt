package consent.partners

import ads.partners.AdsBoolPartnerData as BoolPartnerData
import app.consent.list.ListItem
import java.util.Objects

// 5 is this row's view type; it is also mixed into the stable item id
internal data class OtherPartnerData(
    override var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val adsPartnerData: BoolPartnerData,
    override var isExpanded: Boolean = false
) : ListItem(5), PartnerItem {

    override val titleRes: Int? get() = adsPartnerData.agapId
    override val name: String get() = adsPartnerData.name
    /**
     * Keyed by partner name, so two partners with the same name share one itemId; the mutable
     * flags never affect it.
     */
    override val itemId: Int = Objects.hash(5, adsPartnerData.name)

}
