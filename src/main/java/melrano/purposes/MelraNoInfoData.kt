package melrano.purposes

import app.consent.list.ListItem

/** The ad preferences' description row at the top of the list (view type 0). */
internal object MelraNoInfoData : ListItem(0)

/** The ad preferences' footer row with the link to the partners list (view type 7). */
internal object MelraNoFooterData : ListItem(7)
