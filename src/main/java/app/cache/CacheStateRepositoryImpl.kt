/*
 * Keeps each campaign's cache state in an in-memory map, with a JSON state file per campaign
 * behind it. loadCampaignCacheState answers from the map first and reads the file only on a miss.
 * readCampaignCacheState always reads the file and refreshes the map entry. Caching a part and
 * restoring state are handed to helper classes that get this repository and use its gson,
 * fileProvider and cache.
 */
package app.cache

import app.cache.model.CacheStateDto
import app.cache.model.CacheStateMapper
import app.campaign.cache.CachePart
import app.campaign.cache.CampaignCacheState
import cache.CacheResult
import com.google.gson.Gson
import web.LanviTecRequestManager
import lanvitec.cache.utils.safeDelete
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheStateRepositoryImpl(
  val configuration: LanviTecRequestManager,
  val fileProvider: CacheFileProvider,
) {
  val gson = Gson()

  val mapper = CacheStateMapper()

  /**
   * Keyed by campaign id; the save and restore helpers write entries here directly, so it is
   * shared state.
   */
  val cache: ConcurrentHashMap<String, CampaignCacheState> = ConcurrentHashMap()

  suspend fun getCachedCampaigns(): Set<String> =
    withContext(Dispatchers.IO) {
      val moduleDir: File =
        withContext(Dispatchers.IO) {
          getModuleCacheDir(
            fileProvider = fileProvider
          )
        }

      // A null from listFiles (missing or unreadable directory) gives an empty set, not an error.
      val listFiles = (moduleDir.listFiles(CachedCampaignFilter()) ?: return@withContext emptySet())

      listFiles
        .map(File::getName)
        .toSet()
    }

  suspend fun loadCampaignCacheState(campaignId: String): CampaignCacheState {
    // A hit never touches disk, so a state file changed on disk is seen only after
    // readCampaignCacheState runs again.
    cache[campaignId]?.let {
      return it
    }

    return readCampaignCacheState(campaignId)
  }

  // Reads the state file without looking at the in-memory cache and stores the result in it.
  internal suspend fun readCampaignCacheState(campaignId: String): CampaignCacheState =
    withContext(Dispatchers.IO) {
      // Any failure here (missing file, I/O error, bad JSON, null DTO) becomes an empty state with
      // all three resource slots null, so reading never throws to callers.
      val cacheState =
        runCatching {
            val file = fileProvider.getCacheStateFile(campaignId)
            if (file.isFile) {
              val cacheStateDto = gson.fromJson(file.readText(), CacheStateDto::class.java)
              cacheStateDto?.let(mapper::map)
            } else {
              null
            }
          }
          .getOrNull() ?: CampaignCacheState(campaignId, null, null, null)
      // Even an empty state is stored, so later loads of an unknown campaign return it without
      // reading disk.
      cache[campaignId] = cacheState
      cacheState
    }

  suspend fun cacheCampaignPart(campaignId: String, cachePart: CachePart, urls: List<String>): CacheResult =
    CacheCampaignPartSuspend(this, campaignId, cachePart, urls).run()

  suspend fun restoreCampaignCacheState(campaignId: String) =
    RestoreCampaignCacheStateCoroutine(this, campaignId)()

  suspend fun removeCampaignCache(campaignId: String) {
    // With the entry gone, the next load reads from disk again.
    cache.remove(campaignId)

    fileProvider.getCampaignCacheFile(campaignId, cachePart = null).safeDelete()
  }
}
