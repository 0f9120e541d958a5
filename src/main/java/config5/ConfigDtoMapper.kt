package config5

import cache2.CacheConfig
import campaigns.BaseCampaignSelector
import privatra.LanviTecConfig
import privatra.InterstitialPlacementConfig
import privatra.MainPlacementConfig
import privatra.RewardedPlacementConfig
import dto.CrossPromoConfigDto
import common.flags.ConfigValue
import kotlinx.coroutines.flow.FlowCollector
import app.singletons.AppSingletons

/**
 * Adapts each incoming config DTO into a LanviTecConfig and forwards it to collector, so one DTO
 * yields exactly one emitted config.
 */
internal class ConfigDtoMapper(
    private val collector: FlowCollector<LanviTecConfig>,
    private val mapper: AppSingletons
) : FlowCollector<CrossPromoConfigDto> {

    override suspend fun emit(value: CrossPromoConfigDto) {
        val mainPlacement = MainPlacementConfig(
            enabled = value.main?.enabled == 1,
            campaigns = AppSingletons.primaryService.filterCampaigns(value.main?.campaigns)
        )

        val rewardedCampaigns =
            AppSingletons.secondaryService.filterCampaigns(value.rewarded?.campaigns)
        val rewardedPlacement = RewardedPlacementConfig(
            enabled = value.rewarded?.enabled == 1,
            selectionMode = BaseCampaignSelector.resolveMode(rewardedCampaigns),
            campaigns = rewardedCampaigns
        )

        val interstitialCampaigns =
            AppSingletons.tertiaryService.filterCampaigns(value.interstitial?.campaigns)
        val interstitialPlacement = InterstitialPlacementConfig(
            enabled = value.interstitial?.enabled == 1,
            selectionMode = BaseCampaignSelector.resolveMode(interstitialCampaigns),
            campaigns = interstitialCampaigns
        )

        // Absent thresholds default to 5 and 0; any value at or below 0 turns that setting off, so
        // an absent skip threshold gives enabled=false, value=0.
        val errorAnalyticsThreshold = value.cacheErrorAnalyticsThreshold ?: 5
        val errorSkipThreshold = value.cacheErrorSkipThreshold ?: 0
        val cacheConfig = CacheConfig(
            analyticsEventsThreshold = ConfigValue(
                enabled = errorAnalyticsThreshold > 0,
                value = errorAnalyticsThreshold
            ),
            cacheSkipThreshold = ConfigValue(
                enabled = errorSkipThreshold > 0,
                value = errorSkipThreshold
            )
        )

        collector.emit(
            LanviTecConfig(
                main = mainPlacement,
                rewarded = rewardedPlacement,
                interstitial = interstitialPlacement,
                cache = cacheConfig
            )
        )
    }
}
