/*
 * Binds the shared campaign filtering to rewarded campaign info and adds nothing of its own.
 */
package campaigns

import campaign.RewardedCampaignInfo
import campaign2.CampaignMapper

internal class DefaultCampaignSelector(
    source: CampaignMapper<RewardedCampaignInfo>
) : BaseCampaignSelector<RewardedCampaignInfo>(source)
