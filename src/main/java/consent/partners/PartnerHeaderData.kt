/*
 * List item for the partners header that holds the select-all state. The header toggle reads null
 * as unselected.
 */
package consent.partners

import app.consent.list.ListItem

internal data class PartnerHeaderData(
    var isSelected: Boolean?,
    val checkboxTitleId: Int = 2131951815,
) : ListItem(1)
