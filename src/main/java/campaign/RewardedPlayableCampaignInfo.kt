/*
 * Rewarded campaign that forwards all playable properties to the wrapped info.
 */
package campaign

data class RewardedPlayableCampaignInfo(
    private val playableCampaignInfo: PlayableCampaignInfoImpl
) : RewardedCampaignInfo, PlayableCampaignInfo by playableCampaignInfo
