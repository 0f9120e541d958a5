/*
 * Result of AdController.showAd: success carries impression data, failure nothing.
 */
package app.ads.loader

import ads.model.AdInfoBase

sealed class LoadResult {
    data class Success(
        val impressionData: AdInfoBase
    ) : LoadResult()

    object Failure : LoadResult()
}
