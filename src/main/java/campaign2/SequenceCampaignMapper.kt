/*
 * Maps a playable DTO to a main campaign that also carries a start, an interval and a count. Those
 * three are checked first: start must be at least 2, and interval and count at least 1. Only then
 * does toCampaign build the shared part with type 1. Any check that fails throws
 * IllegalArgumentException, and a non-playable DTO yields null.
 */
package campaign2

import campaign.CampaignInfo
import campaign.MainCampaignInfo
import campaign.MainPlayableCampaignInfo
import bratazo.Campaign
import bratazo.PlayableCampaignDto as PlayableCampaign

internal class SequenceCampaignMapper : CampaignMapper<MainCampaignInfo> {

    override fun map(dto: Campaign): MainCampaignInfo? {
        return when (dto) {
            is PlayableCampaign -> {
                val sStart = dto.sStart.let {
                    require(it != null && it >= 2) { "start is not valid" }
                    return@let it
                }

                val sInterval = dto.sInterval.let {
                    require(it != null && it >= 1) { "interval is not valid" }
                    return@let it
                }

                val sCount = dto.sCount.let {
                    require(it != null && it >= 1) {
                        "count is not valid"
                    }
                    return@let it
                }

                MainPlayableCampaignInfo(
                    start = sStart,
                    interval = sInterval,
                    count = sCount,
                    playableCampaignInfo = toCampaign(dto, type = 1),
                )
            }

            else -> null
        }
    }
}
