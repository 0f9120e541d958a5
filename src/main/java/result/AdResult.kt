/*
 * Covariant in Ad, so a result of a subtype counts as one of its supertype.
 */
package result

import waterfall.WaterfallResult

/** The outcome of one ad request; [waterfallInfo] is the networks the mediator tried, if any. */
interface AdResult<out Ad> {
    val waterfallInfo: WaterfallResult?
}
