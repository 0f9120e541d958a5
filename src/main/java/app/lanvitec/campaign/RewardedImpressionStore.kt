/*
 * Supplies the rewarded placement config and persists per-key impression counts for
 * BaseCampaignSelector. The counts are stored as one JSON map under a single preferences key, read
 * whole and written whole.
 */
package app.lanvitec.campaign

import androidx.core.content.edit
import storage.CacheStorage
import campaign.RewardedCampaignInfo
import campaign.filter.AppNotInstalledFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import com.google.gson.reflect.TypeToken
import privatra.PlacementConfig
import java.util.TreeMap

internal class RewardedImpressionStore(
    storage: CacheStorage,
    placementId: String,
    appNotInstalledFilter: AppNotInstalledFilter,
    enabledStateFilter: EnabledStateFilter,
    frequencyCapFilter: FrequencyCapFilter,
) : BaseCampaignSelector<RewardedCampaignInfo>(
    storage,
    placementId,
    appNotInstalledFilter,
    enabledStateFilter,
    frequencyCapFilter
) {

    /**
     * Must be assigned before getPlacement is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var campaignList: PlacementConfig<RewardedCampaignInfo>

    override fun getPlacement() = campaignList

    override fun loadImpressions(): MutableMap<String, Int> {
        val cachedData = requireNotNull(storage.prefs.getString("campaign_rewarded_impressions", ""))
        val type = object : TypeToken<MutableMap<String, Int>>() {}.type
        // A null parse result falls back to an empty TreeMap, so callers always get a mutable map.
        return storage.jsonSerializer.fromJson(cachedData, type) ?: TreeMap()
    }

    override fun saveImpressions(impressions: Map<String, Int>) {
        // The whole map replaces the stored string on every save, and edit without commit = true
        // applies the change asynchronously.
        storage.prefs.edit {
            putString("campaign_rewarded_impressions", storage.jsonSerializer.toJson(impressions))
        }
    }

}
