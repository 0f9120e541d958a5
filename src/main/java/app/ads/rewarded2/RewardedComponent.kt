package app.ads.rewarded2

import ads.model.AdImpressionBase
import ads.model.ImpressionId
import ads.rewarded.subscription.RewardedAd2
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import lanvitec.LanviTecFactory

/**
 * Holds the rewarded-ad dependencies; it is the rewarded controller's cross-promo factory: the
 * rewarded promo the cross-promo module selects now, as a rewarded ad of [impressionId].
 */
internal class RewardedComponent(val dependencies: RewardedDependencies) : LanviTecFactory {

    override fun create(impressionId: ImpressionId): RewardedAd2? =
        dependencies.config.secondSource?.let { promo ->
            ManagedRewardedAd(
                AdImpressionBase(
                    AdFormat.REWARDED, impressionId, 0.0, 0L, System.currentTimeMillis(), AdNetwork.LanviTec,
                    creativeId = promo.creativeId,
                ),
                NoOpPlacementListener(),
                dependencies.sessionTracker,
                promo,
            )
        }
}
