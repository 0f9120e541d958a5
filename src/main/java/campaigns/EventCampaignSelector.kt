/*
 * Binds the shared campaign filtering to main campaign info unchanged.
 */
package campaigns

import campaign.MainCampaignInfo
import campaign2.CampaignMapper

internal class EventCampaignSelector(
    source: CampaignMapper<MainCampaignInfo>
) : BaseCampaignSelector<MainCampaignInfo>(source)
