package banner

import app.bratazo.BaseLanviTecAd
import app.bratazo.LanviTecAd
import app.bratazo.LanviTecListener
import campaign.InterstitialCampaignInfo
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import services2.ServiceHolder
import storage.CacheStorage

/**
 * The promo of the interstitial placement, which the controller hands to the ads code as its
 * first source; it shows and counts like the main and rewarded promos.
 */
internal class BannerView(
    campaign: InterstitialCampaignInfo,
    campaignWrapper: ServiceHolder,
    storage: CacheStorage,
    controller: LanviTecControllerImpl
) : BaseLanviTecAd<LanviTecListener>(campaign, campaignWrapper, storage, controller), LanviTecAd {

    /** The interstitial code of [campaign.CampaignType]. */
    override val type: Int = 3
}
