/*
 * A single-method interface, so a Kotlin lambda can serve as the factory; callers must handle the
 * null result.
 */
package lanvitec

import ads.model.ImpressionId
import ads.rewarded.subscription.RewardedAd2

/** Makes the cross-promo ("LanviTec") rewarded ad for an impression, or null when no campaign fits. */
fun interface LanviTecFactory {
    fun create(impressionId: ImpressionId): RewardedAd2?
}
