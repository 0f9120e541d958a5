/*
 * List item that carries body text, tagged with view type 1.
 */
package consent.ui.purposelearnmore

import app.consent.list.ListItem

internal data class PurposeLearnMoreTextData(val text: String) : ListItem(1)
