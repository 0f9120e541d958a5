package campaigns

import campaign.CampaignInfo
import campaign2.CampaignMapper
import bratazo.Campaign
import privatra.PlacementConfig

internal abstract class BaseCampaignSelector<CampaignType : CampaignInfo> (
    val source: CampaignMapper<CampaignType>
) {
    /**
     * Null input gives an empty list. Invalid campaigns are dropped and duplicates by id keep the
     * first. Example: weights null, 2, 0 keep only the weight-2 campaign; all null keep all.
     */
    fun filterCampaigns(campaigns: List<Campaign>?): ArrayList<CampaignType> {
        // Becomes true once any campaign declares a weight; then only positively weighted ones are kept
        var hasWeightedCampaigns = false
        return campaigns?.asSequence()
            ?.filter { campaign -> source.isValid(campaign) }
            ?.onEach { campaign -> if (campaign.weight != null) hasWeightedCampaigns = true }
            // The config's weight decides above; a mapped campaign carries 0 for a missing one.
            ?.mapNotNull { campaign -> source.map(campaign) }
            ?.distinctBy { it.id }
            ?.toList()
            .orEmpty()
            .filterTo(ArrayList()) { !hasWeightedCampaigns || (it.weight ?: 0) > 0 }
    }

    companion object {
        // Random order as soon as any campaign has a weight
        @JvmStatic
        fun selectOrder(campaigns: ArrayList<out CampaignInfo>): PlacementConfig.SelectionMode =
            if (campaigns.any { (it.weight ?: 0) > 0 }) {
                PlacementConfig.SelectionMode.RANDOM
            } else {
                PlacementConfig.SelectionMode.CONSECUTIVE
            }
    }
}
