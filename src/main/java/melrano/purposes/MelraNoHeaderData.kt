/*
 * A list row of fixed type 1 holding a nullable selection flag.
 */
package melrano.purposes

import app.consent.list.ListItem

internal data class MelraNoHeaderData (var isSelected: Boolean? = null) : ListItem(1) {}
