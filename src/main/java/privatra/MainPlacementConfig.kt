/*
 * Main placement settings whose selection mode is fixed to CONSECUTIVE rather than passed in.
 */
package privatra

import campaign.MainCampaignInfo

public data class MainPlacementConfig(
    override val isEnabled: Boolean,
    override val campaigns: List<MainCampaignInfo>
) : PlacementConfig<MainCampaignInfo> {
    override val selectionMode: PlacementConfig.SelectionMode
        get() = PlacementConfig.SelectionMode.CONSECUTIVE
}
