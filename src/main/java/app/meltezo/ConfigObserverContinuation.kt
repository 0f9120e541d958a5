package app.meltezo

import lanvitec.module.LanviTecLog
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import java.util.logging.Level
import privatra.PlacementConfig
import app.cache.command.CacheCommand

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun LanviTecControllerImpl.observeFallbackConfig() {
    // Each emitted config is applied to all three providers in turn. The caller stays suspended
    // until the flow completes.
    fallbackProvider.source.configFlow.collect { config ->
        // Main module
        mainProvider.campaigns = config.mainConfig
        LanviTecLog.logger.log(Level.INFO) {
            "[MainProvider] Config received. Enabled: ${config.mainConfig.isEnabled}, \n\tcampaigns: ${config.mainConfig.campaigns.map { it.id }}"
        }

        campaignProvider.campaignList = config.rewardedConfig
        // Only RANDOM mode clears impressions and reloads the selector from the new campaigns.
        // Other modes keep their impression history.
        if (config.rewardedConfig.mode == PlacementConfig.Mode.RANDOM) {
            campaignProvider.resetImpressions(emptySet())
            campaignProvider.selector.updateCampaigns(campaignProvider.placement.campaigns)
        }
        LanviTecLog.logger.log(Level.INFO) {
            "${campaignProvider.tag} Config received. Enabled: ${config.rewardedConfig.isEnabled}, mode: ${config.rewardedConfig.mode}\n\tcampaigns: ${config.rewardedConfig.campaigns.map { it.id }}"
        }

        placementProvider.placement = config.interstitialConfig
        if (config.interstitialConfig.mode == PlacementConfig.Mode.RANDOM) {
            placementProvider.resetImpressions(emptySet())
            placementProvider.selector.updateCampaigns(placementProvider.currentPlacement.campaigns)
        }
        LanviTecLog.logger.log(Level.INFO) {
            "${placementProvider.tag} Config received. Enabled: ${config.interstitialConfig.isEnabled}, mode: ${config.interstitialConfig.mode}\n\tcampaigns: ${config.interstitialConfig.campaigns.map { it.id }}"
        }

        // An emission equal to the last applied config skips the cache reset and the Recycle
        // dispatch.
        if (eventDispatcher.config != config) {
            eventDispatcher.config = config
            val cacheConfig = config.cacheConfig
            if (eventDispatcher.campaigns.config != cacheConfig) {
                eventDispatcher.campaigns.config = cacheConfig
                LanviTecLog.logger.log(Level.CONFIG) {
                    "[CacheErrorCount] Config received:\n\tAnalyticsThreshold: ${cacheConfig.analyticsThreshold}\n\tSkipThreshold: ${cacheConfig.skipThreshold}"
                }
            }
            // Processed campaigns are cleared before Recycle, which then receives the config that
            // was just stored.
            eventDispatcher.processedCampaigns.clear()
            LanviTecLog.logger.log(Level.FINE) { "Recycling campaigns cache requested" }
            eventDispatcher.dispatch(
                CacheCommand.Recycle(eventDispatcher.config, eventDispatcher.cachedCampaigns)
            )
        }
        // Caching runs on every emission, even when the config is unchanged.
        cacheNextCampaigns()

        interstitialCampaigns.refresh()
        nativeCampaigns.refresh()
        bannerCampaigns.refresh()
    }
}
