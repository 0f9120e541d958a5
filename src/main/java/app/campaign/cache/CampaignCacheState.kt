package app.campaign.cache

/**
 * Отслеживает полноту кеша для кампании на основе общих и ориентационных ресурсов.
 * Кампания считается полностью кешированной, когда присутствуют общие ресурсы
 * и хотя бы одни из портретных или альбомных.
 */
data class CampaignCacheState(
    val campaignId: String,
    val commonResources: CacheResources?,
    val portraitResources: CacheResources?,
    val landscapeResources: CacheResources?,
) {
    /**
     * For example, common plus landscape is complete, while portrait plus landscape without common
     * is not.
     */
    val isComplete: Boolean = commonResources != null &&
            (portraitResources != null || landscapeResources != null)

    /**
     * Обновляет состояние кеша, записывая ресурсы для указанной части.
     */
    fun withResources(cachePart: CachePart, resources: CacheResources?): CampaignCacheState {
        // The when has no else branch, so adding a new CachePart fails to compile until it is
        // handled here and in getResources.
        return when (cachePart) {
            CachePart.CommonPart -> copy(commonResources = resources)
            PortraitPart -> copy(portraitResources = resources)
            LandscapePart -> copy(landscapeResources = resources)
        }
    }

    fun getResources(part: CachePart): CacheResources? {
        return when (part) {
            PortraitPart -> portraitResources
            LandscapePart -> landscapeResources
            CachePart.CommonPart -> commonResources
        }
    }
}
