/*
 * Resolves the state.json file inside the provider's directory for the given campaign id.
 */
package app.cache

import java.io.File

class GetCacheStateFileCoroutine(
  private val fileProvider: CacheFileProvider,
  private val campaignId: String,
) {
  suspend operator fun invoke(): File {
    val campaignDirectory = fileProvider.getCampaignDirectory(campaignId)
    return File(campaignDirectory, "state.json")
  }
}
