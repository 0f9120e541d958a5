/*
 * Collects the fallback provider's config flow and, for each config, hands its main, rewarded and
 * interstitial parts to their providers. For rewarded and interstitial placements in random
 * selection mode, it also wipes saved impressions and reloads the selector's campaigns. When the
 * whole config differs from the event dispatcher's, the config is stored, and the cache thresholds
 * are updated if they changed. A cache clear is then queued with the protected campaigns. Every
 * emission ends by caching the next campaigns and invalidating the interstitial, native and banner
 * campaign sets.
 */
package app.meltezo

import lanvitec.module.LanviTecLog
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import java.util.logging.Level
import privatra.PlacementConfig
import app.cache.command.CacheCommand

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun LanviTecControllerImpl.observeFallbackConfig() {
    // The call suspends until the config flow completes or the coroutine is cancelled.
    fallbackProvider.config.collect { config ->
        // Main module
        mainProvider.campaigns = config.mainConfig
        LanviTecLog.logger.log(Level.INFO) {
            "[MainProvider] Config received. Enabled: ${config.mainConfig.isEnabled}, \n\tcampaigns: ${config.mainConfig.campaigns.map { it.id }}"
        }

        campaignProvider.campaignList = config.rewardedConfig
        if (config.rewardedConfig.selectionMode == PlacementConfig.SelectionMode.RANDOM) {
            campaignProvider.saveImpressions(emptyMap())
            campaignProvider.selector.updateCampaigns(campaignProvider.getPlacement().campaigns)
        }
        LanviTecLog.logger.log(Level.INFO) {
            "${campaignProvider.placementId} Config received. Enabled: ${config.rewardedConfig.isEnabled}, mode: ${config.rewardedConfig.selectionMode}\n\tcampaigns: ${config.rewardedConfig.campaigns.map { it.id }}"
        }

        placementProvider.placement = config.interstitialConfig
        if (config.interstitialConfig.selectionMode == PlacementConfig.SelectionMode.RANDOM) {
            placementProvider.saveImpressions(emptyMap())
            placementProvider.selector.updateCampaigns(placementProvider.getPlacement().campaigns)
        }
        LanviTecLog.logger.log(Level.INFO) {
            "${placementProvider.placementId} Config received. Enabled: ${config.interstitialConfig.isEnabled}, mode: ${config.interstitialConfig.selectionMode}\n\tcampaigns: ${config.interstitialConfig.campaigns.map { it.id }}"
        }

        // Config equality decides this branch, so an equal config emitted again queues no clear.
        // The caching and invalidation below still run for it.
        if (eventDispatcher.cachePolicy != config) {
            eventDispatcher.cachePolicy = config
            val cacheConfig = config.cacheConfig
            if (eventDispatcher.config.state != cacheConfig) {
                eventDispatcher.config.state = cacheConfig
                LanviTecLog.logger.log(Level.CONFIG) {
                    "[CacheErrorCount] Config received:\n\tAnalyticsThreshold: ${cacheConfig.analyticsThreshold}\n\tSkipThreshold: ${cacheConfig.skipThreshold}"
                }
            }
            // Clear then receives the config that was just stored.
            LanviTecLog.logger.log(Level.FINE) { "Recycling campaigns cache requested" }
            eventDispatcher.processTask(
                CacheCommand.Clear(config, eventDispatcher.protectedCampaigns)
            )
        }
        cacheNextCampaigns()

        interstitialCampaigns.invalidate()
        nativeCampaigns.invalidate()
        bannerCampaigns.invalidate()
    }
}
