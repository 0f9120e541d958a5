/*
 * Result of AdController.start: success carries the generated impression id, failure nothing.
 */
package app.ads.loader

import ads.model.GeneratedImpressionId

sealed class ImpressionResult {

    data class Success(
        val impressionId: GeneratedImpressionId
    ) : ImpressionResult()

    object Failure : ImpressionResult()
}
