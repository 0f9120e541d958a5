/*
 * Rewarded placement settings: an enabled flag, a chosen selection mode, and rewarded campaigns
 * for PlacementConfig.
 */
package privatra

import campaign.RewardedCampaignInfo

public data class RewardedPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<RewardedCampaignInfo>
) : PlacementConfig<RewardedCampaignInfo>
