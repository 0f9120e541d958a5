/*
 * Failure AdHolder carrying an error message and an optional waterfall result, exposed as
 * loadResult.
 */
package ads.banner

import ads.base.AdHolder
import waterfall.WaterfallResult

data class MediatorError(
    val error: String,
    val waterfallInfo: WaterfallResult?
) : AdHolder<Nothing> {

    override val loadResult: WaterfallResult? get() = waterfallInfo

    /**
     * Replaces the generated data-class toString.
     */
    override fun toString(): String = "Error(error=$error, waterfallInfo=$waterfallInfo)"
}
