/*
 * Supplies the interstitial placement and keeps its impression counts as a JSON map in shared
 * preferences under one fixed key, read before each CONSECUTIVE pick and written after markShown.
 * The placement must be assigned before any selection call, since reading an unset lateinit
 * property throws.
 */
package app.lanvitec.campaign

import campaign.InterstitialCampaignInfo
import campaign.filter.AppNotInstalledFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import com.google.gson.reflect.TypeToken
import privatra.PlacementConfig
import storage.CacheStorage
import java.util.TreeMap

internal class InterstitialCampaignSelector(
    storage: CacheStorage,
    placementId: String,
    appNotInstalledFilter: AppNotInstalledFilter,
    eligibility: EnabledStateFilter,
    frequencyCapFilter: FrequencyCapFilter
) : BaseCampaignSelector<InterstitialCampaignInfo>(
    storage, placementId, appNotInstalledFilter, eligibility, frequencyCapFilter
) {

    private val impressionsKey = "campaign_interstitial_impressions"
    /**
     * Renames the JVM getter so the property's generated getPlacement does not clash with the
     * override below.
     */
    @get:JvmName("placementConfig")
    lateinit var placement: PlacementConfig<InterstitialCampaignInfo>

    override fun getPlacement() = placement

    override fun loadImpressions(): Map<String, Int> {
        val json = requireNotNull(storage.preferences.getString(impressionsKey, ""))
        val type = object : TypeToken<Map<String, Int>>() {}.type
        // A null parse result falls back to an empty TreeMap, which buildImpressionMap turns into
        // -1 for every campaign.
        return storage.jsonSerializer.fromJson(json, type) ?: TreeMap()
    }

    override fun saveImpressions(impressions: Map<String, Int>) {
        with(storage.preferences.edit()) {
            putString(impressionsKey, storage.jsonSerializer.toJson(impressions))
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }
}
