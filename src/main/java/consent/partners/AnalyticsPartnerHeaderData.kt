package consent.partners

import app.consent.list.ListItem
import ui.text.SectionHeader

// titleId defaults to a string resource id; 6 is this row's view type
internal data class AnalyticsPartnerHeaderData(
    val titleId: Int = 2131951865,
    val description: SectionHeader,
    val pendingRestart: Boolean
) : ListItem(6)
