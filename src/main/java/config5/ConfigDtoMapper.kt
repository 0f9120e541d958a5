/*
 * Turns one config DTO into a typed LanviTecConfig and passes it to the wrapped collector. Each
 * placement's campaigns are filtered through its own service from AppSingletons. For rewarded and
 * interstitial, the selection mode comes from that filtered list, so the mode and the stored
 * campaigns always match. Cache-error thresholds get defaults before being wrapped as ConfigValue
 * flags.
 */
package config5

import cache2.CacheConfig
import campaigns.BaseCampaignSelector
import privatra.LanviTecConfig
import privatra.InterstitialPlacementConfig
import privatra.MainPlacementConfig
import privatra.RewardedPlacementConfig
import bratazo.LanviTecConfigDto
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
) : FlowCollector<LanviTecConfigDto> {

    override suspend fun emit(value: LanviTecConfigDto) {
        val mainPlacement = MainPlacementConfig(
            isEnabled = value.mainConfig?.enabled == 1,
            campaigns = AppSingletons.primaryService.filterCampaigns(value.mainConfig?.campaigns)
        )

        val rewardedCampaigns =
            AppSingletons.secondaryService.filterCampaigns(value.rewardedConfig?.campaigns)
        val rewardedPlacement = RewardedPlacementConfig(
            isEnabled = value.rewardedConfig?.enabled == 1,
            selectionMode = BaseCampaignSelector.selectOrder(rewardedCampaigns),
            campaigns = rewardedCampaigns
        )

        val interstitialCampaigns =
            AppSingletons.tertiaryService.filterCampaigns(value.interstitialConfig?.campaigns)
        val interstitialPlacement = InterstitialPlacementConfig(
            isEnabled = value.interstitialConfig?.enabled == 1,
            selectionMode = BaseCampaignSelector.selectOrder(interstitialCampaigns),
            campaigns = interstitialCampaigns
        )

        // A missing analytics threshold defaults to 5, so analytics is on by default, while a
        // missing skip threshold defaults to 0 and stays off.
        val errorAnalyticsThreshold = value.cacheErrorAnalyticsThreshold ?: 5
        val errorSkipThreshold = value.cacheErrorSkipThreshold ?: 0
        // Each threshold is enabled only when positive, and the raw value is kept either way: a
        // skip threshold of -3 gives isEnabled false with value -3.
        val cacheConfig = CacheConfig(
            analyticsThreshold = ConfigValue(
                isEnabled = errorAnalyticsThreshold > 0,
                value = errorAnalyticsThreshold
            ),
            skipThreshold = ConfigValue(
                isEnabled = errorSkipThreshold > 0,
                value = errorSkipThreshold
            )
        )

        collector.emit(
            LanviTecConfig(
                mainConfig = mainPlacement,
                rewardedConfig = rewardedPlacement,
                interstitialConfig = interstitialPlacement,
                cacheConfig = cacheConfig
            )
        )
    }
}
