package campaign2

import campaign.CampaignInfo
import bratazo.Campaign

/**
 * Returns null for campaign types the mapper does not handle.
 */
internal interface CampaignMapper<CampaignType : CampaignInfo> {
    fun map(dto: Campaign): CampaignType?

    /** Whether [map] takes the campaign: a handled type whose fields pass its checks. */
    fun isValid(dto: Campaign): Boolean = runCatching { map(dto) != null }.getOrDefault(false)
}
