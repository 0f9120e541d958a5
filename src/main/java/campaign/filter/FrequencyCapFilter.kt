/*
 * Rejects asset campaigns once their stored count reaches the configured threshold, while a
 * disabled threshold or a non-asset campaign passes.
 */
package campaign.filter

import campaign.CampaignAssets
import campaign.CampaignInfo
import consent.model.ConsentStore

internal class FrequencyCapFilter(private val consentStore: ConsentStore) : CampaignFilter {

    override fun accept(campaign: CampaignInfo): Boolean {
        if (campaign !is CampaignAssets) return true

        val frequencyCap = consentStore.state.skipThreshold

        // With value 3, a count of 3 rejects and a count of 2 accepts.
        val impressionsReached = frequencyCap.isEnabled && consentStore.settings
            .errorCount(campaign.id) >= frequencyCap.value

        return !impressionsReached
    }
}
