/*
 * A mutable open-or-closed flag that expandable list rows share and that their views read.
 */
package app.consent.list

/**
 * A list row that opens to show its details; the view models flip [isExpanded] on a tap or a
 * search match.
 */
interface Collapsible {
    var isExpanded: Boolean
}
