/*
 * Turns a campaign's cache state into the file map a playable loads. It picks an orientation from
 * which parts are cached, merges the common part with that orientation's part, and returns null
 * when caching is incomplete or any file info is missing.
 */
package playable

import app.cache.CacheStateRepositoryImpl
import app.campaign.cache.CachePart.CommonPart
import app.campaign.cache.LandscapePart
import app.campaign.cache.PortraitPart
import campaign.PlayableCampaignInfo
import device.orientation.ConfigProvider
import device.orientation.Orientation
import playable.cache.PlayableCacheData
import java.io.File

internal class PlayableViewModelRepository(
    private val repository: CacheStateRepositoryImpl,
    private val orientationProvider: ConfigProvider,
) {

    suspend fun getCacheData(
        campaignInfo: PlayableCampaignInfo,
        cacheKey: String,
    ): PlayableCacheData? {
        val state = repository.loadCampaignCacheState(campaignInfo.id)
        if (!state.isComplete) return null

        // The device decides only when both orientations are cached; otherwise the cached one is
        // used, and landscape is the fallback.
        val orientation = when {
            state.portraitResources != null && state.landscapeResources != null -> orientationProvider.getOrientation()
            state.portraitResources != null -> Orientation.PORTRAIT
            else -> Orientation.LANDSCAPE
        }

        val resources = listOfNotNull(
            state.getResources(CommonPart),
            when (orientation) {
                Orientation.PORTRAIT -> state.getResources(PortraitPart)
                Orientation.LANDSCAPE -> state.getResources(LandscapePart)
            },
        )

        // Maps are merged in list order, so on equal keys the orientation part overrides the
        // common part.
        val files: Map<String, File> = resources
            .map { res ->
                res.content.mapValues {
                    // A null info returns null from the whole method, not just from this entry.
                    it.value?.let { info ->
                        repository.fileProvider.getCachedFile(res.campaignId, res.cachePart, info)
                    } ?: return null
                }
            }
            .fold(LinkedHashMap<String, File>()) { acc, map -> acc.apply { putAll(map) } }
            .also {
                // The main page's file is aliased under cacheKey when the campaign URL is cached;
                // otherwise cacheKey stays absent.
                it[campaignInfo.campaignUrl]?.let { mainUrl ->
                    it[cacheKey] = mainUrl
                }
            }

        return PlayableCacheData(
            resources = files,
            orientation = orientation,
        )
    }
}
