package bratazo

import zr.c_2

/**
 * Model class for cross promo playable resources
 */
internal data class PlayableResourcesDto(
    @c_2("common")
    val commonCacheUrls: List<String>? = null,

    @c_2("landscape")
    val landscapeCacheUrls: List<String>? = null,

    @c_2("portrait")
    val portraitCacheUrls: List<String>? = null,
)
