package consent.partners

import app.consent.list.Collapsible

/**
 * Search matches on name and sets isExpanded on these items.
 */
internal interface PartnerItem : Collapsible {
    val name: String
    val titleId: Int?

    fun isChecked(): Boolean
    fun setChecked(checked: Boolean)
}
