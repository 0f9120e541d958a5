/*
 * A base list row whose default itemId hashes the view type together with the row's own hashCode,
 * so equal rows of one type share an id.
 */
package app.consent.list

import java.util.Objects

/**
 * A row of the consent lists (purposes, partners, purpose details). [viewType] picks the adapter's
 * view holder; [itemId] is the row's identity across list updates (ConsentItemCallback compares
 * it), by default the view type mixed with the row's own hash.
 */
abstract class ListItem(val viewType: Int) {

    open val itemId: Any
        get() = uniqueId()

    open fun uniqueId(): Int = Objects.hash(viewType, hashCode())
}
