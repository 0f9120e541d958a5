/*
 * Result of choosing a campaign: either the chosen campaign's info or a failure message.
 */
package lanvitec.selection

import campaign.CampaignInfo

sealed class CampaignState<out T : CampaignInfo> {
    data class Success<T : CampaignInfo>(val campaignInfo: T) : CampaignState<T>()
    class Failure(val message: String) : CampaignState<Nothing>()
}
