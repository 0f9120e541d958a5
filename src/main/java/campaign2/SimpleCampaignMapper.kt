/*
 * Maps a DTO to an interstitial campaign. Only playable DTOs are accepted: they are built by
 * toCampaign with type 3 and wrapped. Any other DTO yields null, while invalid fields throw.
 */
package campaign2

import campaign.CampaignInfo
import campaign.InterstitialCampaignInfo
import campaign.InterstitialPlayableCampaignInfo
import bratazo.Campaign
import bratazo.PlayableCampaignDto as PlayableCampaign

internal class SimpleCampaignMapper : CampaignMapper<InterstitialCampaignInfo> {

    override fun map(dto: Campaign): InterstitialCampaignInfo? {
        return when (dto) {
            is PlayableCampaign -> InterstitialPlayableCampaignInfo(
                playableCampaignInfo = toCampaign(dto, type = 3)
            )

            else -> null
        }
    }

}
