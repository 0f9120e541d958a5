/*
 * Keeps a filtered, weighted pool of campaigns for random choice. updateCampaigns builds a new
 * WeightedRandomMap from a list, keeping only campaigns that every filter accepts. It then swaps
 * in the new map and clears the selected campaign. passesFilters runs the same filter check on a
 * single campaign, and returns false for null.
 */
package lanvitec.selection

import campaign.CampaignInfo
import campaign.filter.CampaignFilter
import lanvitec.module.LanviTecModule
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.random.Random

class CampaignSelector<CampaignType : CampaignInfo> internal constructor(
    val tag: String,
    private val filters: Set<CampaignFilter>
) {
    var weightedMap: WeightedRandomMap<CampaignType>? = null

    private val random = Random(System.currentTimeMillis())

    fun updateCampaigns(campaigns: List<CampaignType>) {
        val newCampaignMap = WeightedRandomMap<CampaignType>(random)
        campaigns
            .asSequence()
            .filter { campaign -> filters.all { it.accept(campaign) } }
            .forEach { campaign ->
                val weight = campaign.weight
                // The map drops a null or non-positive weight, so such a campaign can never be
                // drawn.
                newCampaignMap.add(weight, campaign)
            }

        weightedMap = newCampaignMap

        // Clearing the selection after the swap means no campaign from the old list stays
        // selected.
        selected.set(null)
        LanviTecModule.log(Level.FINE) {
            "$tag random map: $weightedMap"
        }
    }

    fun passesFilters(campaign: CampaignType?): Boolean {
        return if (campaign == null) {
            false
        } else {
            filters.all { it.accept(campaign) }
        }
    }

    val selected = AtomicReference<CampaignType?>(null)
}
