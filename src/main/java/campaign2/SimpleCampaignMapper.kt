package campaign2

import campaign.CampaignInfo
import campaign.InterstitialPlayableCampaignInfo
import bratazo.Campaign
import bratazo.PlayableCampaign

/**
 * Turns a playable campaign into an interstitial campaign with dispatching type 3.
 */
internal class SimpleCampaignMapper : CampaignMapper<CampaignInfo> {

    override fun map(dto: Campaign): CampaignInfo? {
        return when (dto) {
            is PlayableCampaign -> InterstitialPlayableCampaignInfo(
                campaign = toCampaign(dto, type = 3)
            )

            else -> null
        }
    }

}
