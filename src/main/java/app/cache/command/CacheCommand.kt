/*
 * Sealed set of three command shapes: Clear carries a config and an insertion-ordered set of
 * protected campaign strings, Cache carries campaign assets, and Empty carries nothing.
 */
package app.cache.command

import campaign.CampaignAssets
import privatra.LanviTecConfig

sealed interface CacheCommand {
    data class Clear(
        val config: LanviTecConfig,
        val protectedCampaigns: LinkedHashSet<String>
    ) : CacheCommand

    object Empty : CacheCommand

    data class Cache(
        val campaignInfo: CampaignAssets
    ) : CacheCommand
}
