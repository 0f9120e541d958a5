/*
 * Interstitial placement settings: an enabled flag, a selection mode, and interstitial campaigns,
 * implementing PlacementConfig.
 */
package privatra

import campaign.InterstitialCampaignInfo

public data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<InterstitialCampaignInfo>
) : PlacementConfig<InterstitialCampaignInfo>
