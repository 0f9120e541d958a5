package consent.partners

import app.consent.list.ListItem
import ui.text.SectionHeader

// titleId defaults to a string resource id; 2 is this row's view type
internal data class IabPartnerHeaderData(
    val titleId: Int = 2131951817,
    val description: SectionHeader
) : ListItem(2)
