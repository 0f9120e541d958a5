/*
 * Holds the repository, orientation, consent and network dependencies that the campaign caching
 * routine reads from.
 */
package cache

import app.cache.CacheStateRepositoryImpl
import app.campaign.cache.CachePart
import device.orientation.ConfigProvider
import consent.model.ConsentStore
import connection.NetworkMonitor

internal class CacheCampaignProcessor(
    val cacheRepository: CacheStateRepositoryImpl,
    val settingsProvider: ConfigProvider,
    val components: ConsentStore,
    val connectivity: NetworkMonitor
) {
    /**
     * One cacheable slice of a campaign: its id, part kind and resource URLs.
     */
    data class CampaignPart(
        val campaignId: String,
        val cachePart: CachePart,
        val urls: List<String>
    )
}
