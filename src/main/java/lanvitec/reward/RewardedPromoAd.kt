/*
 * Rewarded ad built on BaseLanviTecAd with type 2. Its listener type is RewardCallback.
 */
package lanvitec.reward

import services2.ServiceHolder
import campaign.RewardedCampaignInfo
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import app.bratazo.BaseLanviTecAd
import app.bratazo.LanviTecAd
import storage.CacheStorage

internal class RewardedPromoAd(
    campaign: RewardedCampaignInfo,
    serviceHolder: ServiceHolder,
    cacheStorage: CacheStorage,
    controller: LanviTecControllerImpl
) : BaseLanviTecAd<RewardCallback>(campaign, serviceHolder, cacheStorage, controller), LanviTecAd {

    override val type: Int = 2

    /**
     * Replaces the one stored listener rather than adding to a list; the last call wins.
     */
    fun addListener(listener: RewardCallback) {
        this.listener = listener
    }
}
