/*
 * Maps a DTO to a rewarded campaign. Only playable DTOs are accepted: they are built by toCampaign
 * with type 2 and wrapped. Any other DTO yields null, while invalid fields throw from toCampaign.
 */
package campaign2

import campaign.CampaignInfo
import campaign.RewardedCampaignInfo
import campaign.RewardedPlayableCampaignInfo
import bratazo.Campaign
import bratazo.PlayableCampaignDto as PlayableCampaign

internal class ListCampaignMapper : CampaignMapper<RewardedCampaignInfo> {

    override fun map(dto: Campaign): RewardedCampaignInfo? {
        return when (dto) {
            is PlayableCampaign -> RewardedPlayableCampaignInfo(
                playableCampaignInfo = toCampaign(dto, type = 2)
            )

            else -> null
        }
    }

}
