/*
 * Failure is a single object with no payload; Success holds the winning rewarded ad.
 */
package outcome

import ads.rewarded.subscription.RewardedAd2

/** A post-bid auction's end: its winning ad, or none. */
sealed class LoadResult {
    class Success(val ad: RewardedAd2) : LoadResult()

    object Failure : LoadResult()
}
