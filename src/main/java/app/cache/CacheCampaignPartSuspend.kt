/*
 * Downloads every URL of one campaign cache part into a freshly emptied directory, one file per
 * URL, then saves the URL-to-file-name map as that part's resources in the campaign cache state.
 * Each download runs CacheUrlSuspend, with its own retries, on the IO dispatcher. Once one URL
 * fails, the rest are skipped. Any failure or thrown error deletes the part directory, so no
 * partial download is left behind.
 */
package app.cache

import app.campaign.cache.CachePart
import app.campaign.cache.CacheResources
import cache.CacheResult
import lanvitec.cache.utils.safeDelete
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheCampaignPartSuspend(
    private val repository: CacheStateRepositoryImpl,
    private val campaignId: String,
    private val cachePart: CachePart,
    private val urls: List<String>
) {
    suspend fun run(): CacheResult {
        logFine { "[Cache][Repository] Start cache ${cachePart.name}" }
        return try {
            val targetDir = repository.fileProvider.getCampaignCacheFile(campaignId, cachePart)
            // Clearing and recreating the directory keeps files from an earlier run from mixing
            // with the new ones.
            targetDir.safeDelete()
            targetDir.mkdirs()
            var failure: CacheResult? = null
            val names: MutableMap<String, String> = mutableMapOf()
            for (url in urls) {
                // After the first failure the loop still runs but does nothing, so `failure` keeps
                // the first failed result.
                if (failure == null) {
                    val file = withContext(Dispatchers.IO) { CreateFileCoroutine(targetDir)() }
                    // The name is recorded before the download; if the download fails, the whole
                    // map is dropped.
                    names[url] = file.name
                    val result = withContext(Dispatchers.IO) {
                        CacheUrlSuspend(
                            repository = repository,
                            url = url,
                            outputFile = file
                        ).run()
                    }
                    if (result is CacheResult.Failure) failure = result
                }
            }
            if (failure != null) {
                failure
            } else {
                val resources = CacheResources(
                    campaignId = campaignId,
                    cachePart = cachePart,
                    content = names
                )
                // The state is loaded just before saving, so this part's resources are applied to
                // the latest stored state.
                val cacheState = repository.loadCampaignCacheState(campaignId)
                val newState = cacheState.withResources(cachePart, resources)
                withContext(Dispatchers.IO) { SaveCampaignCacheStateCoroutine(repository, newState)() }
                logFine { "[Cache][Repository] Successfully cached: ${cachePart.name}" }
                CacheResult.Success
            }
        } catch (_: Throwable) {
            // Any throw from directory setup, a download or the state save ends as a failure with
            // no response code.
            CacheResult.Failure(null)
        }.also { result ->
            if (result is CacheResult.Failure) {
                // This runs for both returned and caught failures and removes whatever files were
                // already downloaded.
                logWarning { "[Cache][Repository] Failed. Delete loaded files: ${cachePart.name}, $campaignId" }
                val targetDir = repository.fileProvider.getCampaignCacheFile(campaignId, cachePart)
                targetDir.safeDelete()
            }
        }
    }
}
