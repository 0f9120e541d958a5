/*
 * Rebuilds the cache state from its stored form, turning each non-null map into resources for the
 * same campaign and part.
 */
package app.cache.model

import app.campaign.cache.CachePart
import app.campaign.cache.CacheResources
import app.campaign.cache.CampaignCacheState
import app.campaign.cache.LandscapePart
import app.campaign.cache.PortraitPart

/**
 * Turns a read state.json back into the campaign's cache state.
 */
class CacheStateMapper {

    fun map(dto: CacheStateDto): CampaignCacheState {
        val id = dto.campaignId
        return CampaignCacheState(
            campaignId = id,
            commonResources = dto.commonCacheState?.let { CacheResources(id, CachePart.CommonPart, it) },
            portraitResources = dto.portraitCacheState?.let { CacheResources(id, PortraitPart, it) },
            landscapeResources = dto.landscapeCacheState?.let { CacheResources(id, LandscapePart, it) },
        )
    }
}
