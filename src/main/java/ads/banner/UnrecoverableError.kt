/*
 * Failure AdHolder with only a message; loadResult is always null.
 */
package ads.banner

import ads.base.AdHolder
import waterfall.WaterfallResult

data class UnrecoverableError(
    val error: String
) : AdHolder<Nothing> {

    override val loadResult: WaterfallResult? get() = null
}
