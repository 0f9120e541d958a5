/*
 * Reports a part's resources as valid only if every recorded name resolves to an existing regular
 * file. Empty content counts as valid.
 */
package app.cache

import app.campaign.cache.CacheResources

class CacheValiditySuspend(
    private val repository: CacheStateRepositoryImpl,
    private val resources: CacheResources
) {
    suspend fun run(): Boolean {
        if (resources.content.isEmpty()) return true
        val names = resources.content.values
        for (name in names) {
            if (name.isEmpty()) return false
            val file = repository.fileProvider.getCachedFile(
                campaignId = resources.campaignId,
                part = resources.cachePart,
                name = name
            )
            // A missing path or a directory makes the resources invalid.
            if (file.isFile.not()) return false
        }
        return true
    }
}
