package cache

import app.cache.CacheStateRepositoryImpl
import app.campaign.cache.CachePart
import config.ConfigProvider
import consent.model.ConsentStore
import network.NetworkStateProvider

class CacheCampaignProcessor(
    val cacheRepository: CacheStateRepositoryImpl,
    val settingsProvider: ConfigProvider,
    val components: ConsentStore,
    val connectivity: NetworkStateProvider
) {
    /**
     * One cacheable slice of a campaign with the URLs to fetch for it.
     */
    data class CampaignPart(
        val campaignId: String,
        val cachePart: CachePart,
        val urls: List<String>
    )
}
