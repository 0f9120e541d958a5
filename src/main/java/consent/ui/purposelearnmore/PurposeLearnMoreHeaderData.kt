/*
 * List item that carries header text, tagged with view type 0.
 */
package consent.ui.purposelearnmore

import app.consent.list.ListItem

internal data class PurposeLearnMoreHeaderData(val text: String) : ListItem(0)
