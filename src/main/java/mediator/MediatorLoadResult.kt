/*
 * Both cases carry optional waterfall info; Failure is typed Nothing, so it fits a result of any
 * ad type under the covariant parameter.
 */
package mediator

import result.AdResult
import waterfall.WaterfallResult

/** The mediator's answer to one request: an ad, or none. */
sealed class MediatorLoadResult<out Ad> : AdResult<Ad> {
    class Success<Ad>(val ad: Ad, override val waterfallInfo: WaterfallResult?) : MediatorLoadResult<Ad>()

    class Failure(override val waterfallInfo: WaterfallResult?) : MediatorLoadResult<Nothing>()
}
