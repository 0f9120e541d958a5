/*
 * Resolves the provider's directory for a name. When a cache part is given, it returns a
 * subdirectory named after that part; when the part is null, it returns the directory itself.
 */
package app.cache

import app.campaign.cache.CachePart
import java.io.File

class GetCacheDirectoryCoroutine(
  private val campaign: CachePart?,
  private val fileProvider: CacheFileProvider,
  private val directoryName: String,
) {
  suspend operator fun invoke(): File {
    val campaignDirectory = fileProvider.getCampaignDirectory(directoryName)

    return if (campaign != null) File(campaignDirectory, campaign.name)
    else campaignDirectory
  }
}
