/*
 * Lets callers ask whether a selector has a campaign ready to show.
 */
package app.lanvitec.campaign

import campaign.CampaignInfo

interface CampaignSelector<CampaignType : CampaignInfo> {

    fun hasCampaignToShow(session: Int): Boolean

}
