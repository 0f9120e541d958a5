/*
 * Implementations give the three values; the two default helpers read only the campaigns list.
 */
package privatra

import campaign.CampaignInfo

/**
 * One cross-promo placement of the config (main, rewarded, interstitial): whether it is on, how its
 * campaigns are taken in turn, and the campaigns themselves in config order.
 */
interface PlacementConfig<CampaignType : CampaignInfo> {
    val isEnabled: Boolean
    val selectionMode: SelectionMode
    val campaigns: List<CampaignType>

    fun hasCampaigns(): Boolean = campaigns.isNotEmpty()

    /**
     * Returns the first campaign with that id, so with duplicate ids the earlier one wins; null
     * when none matches.
     */
    fun findCampaign(id: String): CampaignType? = campaigns.find { it.id == id }

    /** In config order, or by weight as soon as one campaign has a weight. */
    enum class SelectionMode { CONSECUTIVE, RANDOM }
}
