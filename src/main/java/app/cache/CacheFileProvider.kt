package app.cache

import app.campaign.cache.CachePart
import lanvitec.cache.utils.CacheDirProviderImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheFileProvider(private val directoryProvider: CacheDirProviderImpl) {

    // The part's directory inside the campaign directory; a null part gives the campaign directory.
    suspend fun getCampaignCacheFile(
        id: String, cachePart: CachePart?
    ): File {
        return withContext(Dispatchers.IO) {
            GetCacheDirectoryCoroutine(cachePart, this@CacheFileProvider, id)()
        }
    }

    suspend fun resolveCampaignDirectory(id: String): File = withContext(Dispatchers.IO) {
        getCampaignDirectory(id)
    }

    internal suspend fun getModuleCacheDir(): File = withContext(Dispatchers.IO) {
        // All campaign directories live under this one subfolder of the base cache dir.
        File(directoryProvider.getCacheDir(), "modules-lanvitec")
    }

    suspend fun getCampaignDirectory(id: String): File = withContext(Dispatchers.IO) {
        File(getModuleCacheDir(), id)
    }

    suspend fun getCacheStateFile(id: String): File = GetCacheStateFileCoroutine(this, id)()

    suspend fun getCachedFile(
        campaignId: String,
        part: CachePart,
        name: String
    ): File {
        return withContext(Dispatchers.IO) {
            // The file is placed inside the part's directory of the campaign.
            getCampaignCacheFile(campaignId, part).let { dir ->
                return@let File(dir, name)
            }
        }
    }
}

/** The directory that holds one subdirectory per cached campaign. */
internal suspend fun getModuleCacheDir(fileProvider: CacheFileProvider): File = fileProvider.getModuleCacheDir()
