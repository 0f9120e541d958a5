/*
 * Restores cache state for each campaign the repository reports as cached, logging the start and
 * the campaign count at CONFIG level.
 */
package restore

import app.cache.CacheStateRepositoryImpl
import java.util.logging.Level
import log.CrossPromoLog

internal class RestoreCacheStateProcessor(private val repository: CacheStateRepositoryImpl) {

    /**
     * An empty key set logs a count of 0 and restores nothing; a restore that throws ends the loop
     * and skips the remaining campaigns.
     */
    suspend fun process() {
        CrossPromoLog.log(Level.CONFIG) { "[Restore] Task started" }
        val keys = repository.getCachedCampaigns()
        CrossPromoLog.log(Level.CONFIG) { "[Restore] Campaigns in cache: ${keys.size}" }

        // Campaigns are restored one after another, each awaited before the next.
        keys.forEach { campaignId ->
            repository.restoreCampaignCacheState(campaignId)
        }
    }
}
