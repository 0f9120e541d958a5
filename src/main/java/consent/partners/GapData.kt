package consent.partners

import app.consent.list.ListItem
import com.lorrafen.hidden.spots.R

// 8 is this row's view type
internal data class GapData(
    val height: Int = R.dimen.eb_consent_dp_24
) : ListItem(8)
