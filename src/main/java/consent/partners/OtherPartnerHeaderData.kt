package consent.partners

import androidx.annotation.StringRes
import app.consent.list.ListItem
import ui.text.SectionHeader

// 4 is this row's view type
internal data class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    val description: SectionHeader,
    val tag: String
) : ListItem(4)
