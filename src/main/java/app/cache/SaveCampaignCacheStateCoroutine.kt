/*
 * Turns a campaign state's resource contents into a CacheStateDto, writes it as JSON to the
 * campaign's state file, then updates the repository's in-memory map.
 */
package app.cache

import app.cache.model.CacheStateDto
import app.campaign.cache.CampaignCacheState

class SaveCampaignCacheStateCoroutine(
  private val repository: CacheStateRepositoryImpl,
  private val state: CampaignCacheState,
) {
  suspend operator fun invoke() {
    val campaignId: String = state.campaignId

    val cacheFile = repository.fileProvider.getCacheStateFile(campaignId)

    val cacheStateDto: CacheStateDto =
      CacheStateDto(
        campaignId = campaignId,
        commonCacheState = state.commonResources?.content,
        portraitCacheState = state.portraitResources?.content,
        landscapeCacheState = state.landscapeResources?.content,
      )
    val json: String = repository.gson.toJson(cacheStateDto, CacheStateDto::class.java)
    // If this write throws, the map update below is skipped and the old entry stays.
    cacheFile.writeText(text = json)

    repository.cache[campaignId] = state
  }
}
