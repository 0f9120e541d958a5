package app.cache.model

/**
 * What a campaign's state.json holds: per part, the cached url to file-name map (null when the
 * part is not cached).
 */
data class CacheStateDto(
    val campaignId: String,
    val commonCacheState: Map<String, String>?,
    val portraitCacheState: Map<String, String>?,
    val landscapeCacheState: Map<String, String>?,
)
