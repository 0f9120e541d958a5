/*
 * A list item holding only a view type; PROGRESS is shared, type 7.
 */
package melrano.purposes

import app.consent.list.ListItem

internal class ProgressItem(viewType: Int) : ListItem(viewType) {
    companion object {
        internal val PROGRESS = ProgressItem(7)
    }
}
