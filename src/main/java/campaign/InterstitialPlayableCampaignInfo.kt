/*
 * Interstitial campaign that takes all its playable data from the wrapped info.
 */
package campaign

data class InterstitialPlayableCampaignInfo(
    private val playableCampaignInfo: PlayableCampaignInfoImpl
) : InterstitialCampaignInfo, PlayableCampaignInfo by playableCampaignInfo
