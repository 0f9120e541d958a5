package campaign.filter

import campaign.CampaignAssets
import campaign.CampaignInfo
import lanvitec.cache.CampaignRepository

/**
 * An asset campaign with no cache state entry is rejected, same as an incomplete one.
 */
internal class EnabledStateFilter(private val repository: CampaignRepository) : CampaignFilter {

    override fun accept(campaign: CampaignInfo): Boolean {
        // Campaigns without assets are accepted
        if (campaign !is CampaignAssets) return true

        // Accept only when the cache state of the campaign is complete
        return repository.cacheStates[campaign.id]?.isComplete == true
    }
}
