/*
 * Contract for collapsible partner rows that search and toggling act on: a name that search
 * matches and a selection flag.
 */
package consent.partners

import app.consent.list.Collapsible

internal interface PartnerItem : Collapsible {
    val name: String
    val titleRes: Int?
    var isSelected: Boolean

    /** The view model's name for [isSelected]. */
    var isChecked: Boolean
        get() = isSelected
        set(checked) { isSelected = checked }
}
