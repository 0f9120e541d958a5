/*
 * Clears cached assets for campaigns no longer worth keeping and resets their error counters.
 * getCampaignsToRemove starts from every cached campaign id, drops those that an enabled placement
 * lists and that pass both filters, then drops protected ids; process deletes each remaining id's
 * cache and then zeroes its error count. A campaign listed only in a disabled placement stays a
 * removal candidate unless protected. Example: cached {a,b,c}, main placement enabled with a
 * passing and b failing, protected {c}, removes only b.
 */
package cache.clear

import app.cache.CacheStateRepositoryImpl
import app.cache.command.CacheCommand
import campaign.CampaignInfo
import campaign.filter.AppNotInstalledFilter
import campaign.filter.CampaignFilter
import campaign.filter.ImpressionLimitFilter
import consent.model.ConsentStore
import lanvitec.module.LanviTecModule
import privatra.LanviTecConfig
import privatra.PlacementConfig
import java.util.logging.Level

internal class ClearCacheProcessor(
    appNotInstalledFilter: AppNotInstalledFilter,
    impressionLimitFilter: ImpressionLimitFilter,
    private val cache: CacheStateRepositoryImpl,
    private val errorCounter: ConsentStore,
) {

    private val filters: Set<CampaignFilter> = setOf(appNotInstalledFilter, impressionLimitFilter)

    suspend fun getCampaignsToRemove(
        config: LanviTecConfig,
        protectedCampaigns: LinkedHashSet<String>
    ): Set<String> {
        val campaignsToRemove = cache.getCachedCampaigns().toMutableSet()
        // An empty cache skips the placement checks and returns the empty set.
        if (campaignsToRemove.isNotEmpty()) {
            removeIneligibleCampaignIds(campaignsToRemove, config.mainConfig)
            removeIneligibleCampaignIds(campaignsToRemove, config.rewardedConfig)
            removeIneligibleCampaignIds(campaignsToRemove, config.interstitialConfig)
            campaignsToRemove.removeAll(protectedCampaigns)
        }
        return campaignsToRemove
    }

    // Campaigns that every filter still accepts are kept in the cache.
    private fun <Campaign : CampaignInfo> removeIneligibleCampaignIds(
        ids: MutableSet<String>,
        placement: PlacementConfig<Campaign>
    ) {
        if (!placement.isEnabled) return
        val ineligibles = placement.campaigns
            .filter { campaign -> filters.all { it.accept(campaign) } }
        ids.removeAll(ineligibles.map { it.id }.toSet())
    }

    suspend fun process(command: CacheCommand.Clear) {
        log(Level.CONFIG, "[Clear] Task started")
        val delete = getCampaignsToRemove(command.config, command.protectedCampaigns)
        if (delete.isEmpty()) {
            log(Level.FINE, "[Clear] Skip: empty list of campaigns")
            return
        }
        for (campaignId in delete) {
            log(Level.FINE, "[Clear] Remove cache for campaign: $campaignId")
            cache.removeCampaignCache(campaignId)
        }

        // All cache removals finish before any counter reset; the key is built per id, so campaign
        // x1 gets cross_promo_x1_error_count.
        for (campaignId in delete) {
            log(Level.CONFIG, "[CacheErrorCount] Reset errorCount for campaign: $campaignId")
            val storage = errorCounter.settings
            with(storage.preferences.edit()) {
                putInt("cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaignId), 0)
                apply()
            }
        }
        log(Level.CONFIG, "[Clear] Cache cleared. Removed campaigns count: ${delete.size}")
    }

    /**
     * Messages are dropped unless LanviTecModule is enabled.
     */
    private fun log(level: Level, message: String) {
        if (LanviTecModule.enabled) {
            LanviTecModule.logger.log(level, message)
        }
    }

}
