/*
 * Rereads a campaign's state from disk. For each resource set that is present but no longer valid,
 * it clears that slot, saves the state and deletes that part's files. Sets are checked in the
 * order common, portrait, landscape. cacheState builds up as it goes, so each save holds every
 * slot cleared so far.
 */
package app.cache

import app.campaign.cache.CampaignCacheState
import lanvitec.cache.utils.safeDelete
import lanvitec.module.LanviTecModule
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreCampaignCacheStateCoroutine(
  private val repository: CacheStateRepositoryImpl,
  private val campaignId: String
) {
  suspend operator fun invoke() {
    // Skips the in-memory map and refreshes it from the file.
    var cacheState: CampaignCacheState = repository.readCampaignCacheState(campaignId)

    listOfNotNull(cacheState.commonResources, cacheState.portraitResources, cacheState.landscapeResources)
      .forEach { resources ->
        if (withContext(Dispatchers.IO) { resources.isCacheValid(repository) }) {
          return@forEach
        }

        // For example, if portrait is invalid, portraitResources becomes null while common and
        // landscape stay as they were.
        cacheState = cacheState.withResources(cachePart = resources.cachePart, resources = null)

        runCatching {
            withContext(Dispatchers.IO) {
              SaveCampaignCacheStateCoroutine(
                  repository = repository,
                  state = cacheState,
                )
                .invoke()
            }
          }
          .onFailure { t: Throwable ->
            val log = LanviTecModule.log
            if (log.isEnabled) {
              log.logger.log(
                Level.WARNING,
                "Unable to update campaign cache state: ${cacheState.campaignId}, reason: ${t.message}"
              )
            }

            // If the save fails, the map still gets the cleared slot, so memory and the file
            // differ until a later save succeeds.
            repository.cache[cacheState.campaignId] = cacheState
          }

        // Runs whether or not the save succeeded.
        repository.fileProvider
          .getCampaignCacheFile(cacheState.campaignId, cachePart = resources.cachePart)
          .safeDelete()
      }
  }
}
