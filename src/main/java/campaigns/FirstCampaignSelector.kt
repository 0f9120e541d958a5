/*
 * Binds the shared campaign filtering to interstitial campaign info and adds nothing of its own.
 */
package campaigns

import campaign.InterstitialCampaignInfo
import campaign2.CampaignMapper

internal class FirstCampaignSelector(
    source: CampaignMapper<InterstitialCampaignInfo>
) : BaseCampaignSelector<InterstitialCampaignInfo>(source)
