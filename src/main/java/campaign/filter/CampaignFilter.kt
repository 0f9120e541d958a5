package campaign.filter

import campaign.CampaignInfo

/**
 * Implementations must answer without side effects on the campaign.
 */
internal interface CampaignFilter {

    /**
     * Decides whether [campaign] should be displayed.
     */
    fun accept(campaign: CampaignInfo): Boolean
}
