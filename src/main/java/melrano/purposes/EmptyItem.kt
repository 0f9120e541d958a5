/*
 * A list item holding only a view type; EMPTY is shared, type 0.
 */
package melrano.purposes

import app.consent.list.ListItem

internal class EmptyItem(viewType: Int) : ListItem(viewType) {
    companion object {
        internal val EMPTY = EmptyItem(0)
    }
}
