package app.cache

import app.campaign.cache.CachePart
import lanvitec.cache.utils.CacheDirProviderImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanviTecCacheFileProviderImpl(private val directoryProvider: CacheDirProviderImpl) {

    // Reuses the directory stored in the campaign cache, otherwise resolves a new one and remembers it.
    suspend fun getCampaignCacheFile(
        id: String, campaignCache: CachePart?
    ): File {
        return withContext(Dispatchers.IO) {
            // A stored directory name is resolved under the module cache dir, so the base
            // directory may change without invalidating the cache.
            campaignCache?.let {
                val currentCacheFileName = it.cacheDir
                if (currentCacheFileName != null) {
                    return@withContext File(getModuleCacheDir(), currentCacheFileName)
                }
            }

            // Reached when there is no cache part or it has no directory yet.
            val cacheDirectory = resolveCampaignDirectory(id)
            campaignCache?.let {
                // Only the name is stored, keeping the saved state independent of the absolute
                // base path.
                it.cacheDir = cacheDirectory.name
                it.saveState()
            }
            return@withContext cacheDirectory
        }
    }

    suspend fun resolveCampaignDirectory(id: String): File = withContext(Dispatchers.IO) {
        getCampaignDirectory(id)
    }

    private suspend fun getModuleCacheDir(): File = withContext(Dispatchers.IO) {
        // All campaign directories live under this one subfolder of the base cache dir.
        File(directoryProvider.getBaseCacheDir(), "modules-lanvitec")
    }

    private suspend fun getCampaignDirectory(id: String): File = withContext(Dispatchers.IO) {
        File(getModuleCacheDir(), id)
    }

    suspend fun getCachedFile(
        id: String,
        campaignCache: CachePart,
        cacheFileName: String
    ): File {
        return withContext(Dispatchers.IO) {
            // The file is placed inside the campaign directory, which may be assigned and saved
            // here on first use.
            getCampaignCacheFile(id, campaignCache).let { dir ->
                return@let File(dir, cacheFileName)
            }
        }
    }
}
