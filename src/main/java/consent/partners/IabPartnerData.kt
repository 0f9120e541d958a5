package consent.partners

import app.consent.list.ListItem
import bitset.BitSetImpl
import vendorlistmodel.VendorData as VendorEntry
import java.util.Objects

// 3 is this row's view type; it is also mixed into the stable item id
internal data class IabPartnerData(
    override var isSelected: Boolean,
    val sharedId: Int?,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val vendorData: VendorEntry,
    val purposesConsent: BitSetImpl,
    override var isExpanded: Boolean = false
) : ListItem(3), PartnerItem {

    override val titleRes: Int? get() = sharedId
    override val name: String get() = vendorData.name
    /**
     * Fixed at construction from the vendor id, so flipping the mutable selection flags keeps the
     * same itemId.
     */
    override val itemId: Int = Objects.hash(3, vendorData.id)
}
