package campaign2

import campaign.CampaignInfo
import bratazo.Campaign

/**
 * Returns null for campaign types the mapper does not handle.
 */
internal interface CampaignMapper<CampaignType : CampaignInfo> {
    fun map(dto: Campaign): CampaignType?
}
