package campaign.filter

import campaign.CampaignInfo
import campaign.MainCampaignInfo
import storage.CacheStorage

/**
 * Main campaigns are limited by their own count, not by a shared cap.
 */
internal class ImpressionLimitFilter(private val impressions: CacheStorage) : CampaignFilter {

    /**
     * Decides whether the supplied [campaign] can be displayed.
     *
     * @return false if total displays reached the limit, true otherwise
     */
    override fun accept(campaign: CampaignInfo): Boolean {
        // Campaigns other than main campaigns are not limited
        if (campaign !is MainCampaignInfo) return true

        // A count of zero or less rejects the campaign before it is ever shown.
        return impressions.impressionCount(campaign.id) < campaign.count
    }
}
