package campaign

/**
 * A campaign plus the creative urls to cache, split by orientation.
 */
interface CampaignAssets : CampaignInfo {
    /**
     * Portrait creative urls for caching
     */
    val portraitCacheUrls: List<String>

    /**
     * Landscape creative urls for caching
     */
    val landscapeCacheUrls: List<String>

    /**
     * Common creatives urls for caching
     */
    val commonCacheUrls: MutableList<String>
}
