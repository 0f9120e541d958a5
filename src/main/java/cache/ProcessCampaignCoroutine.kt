/*
 * Caches one campaign's resources for the current orientation, part by part, through the
 * processor's repository. It skips the work when the stored cache state is complete or there is no
 * network. Otherwise it builds the common part plus the portrait or landscape part, drops parts
 * that already have cached resources, and caches the rest in order. A failed part raises a
 * per-campaign error count in preferences and may send a threshold analytics event. That failure
 * then ends processing.
 */
package cache

import analytics.Analytics
import androidx.core.content.edit
import app.cache.command.CacheCommand
import campaign.CampaignType
import app.campaign.cache.CachePart
import app.campaign.cache.LandscapePart
import app.campaign.cache.PortraitPart
import cache.CacheCampaignProcessor.CampaignPart
import com.lorrafen.analytics.event.AnalyticsEvent
import device.orientation.Orientation
import lanvitec.module.LanviTecModule
import kotlinx.coroutines.coroutineScope

/**
 * Runs inside coroutineScope, so return@coroutineScope is the early exit used for every skip and
 * failure below.
 */
internal suspend fun CacheCampaignProcessor.process(data: CacheCommand.Cache): Unit = coroutineScope {
    with(data.campaignInfo) {
        LanviTecModule.d { "[Cache] Task started. Campaign: $id" }

        // The state is loaded once and reused by the part filter, so parts cached after this load
        // are not rechecked.
        val cacheState = cacheRepository.loadCampaignCacheState(id)
        if (cacheState.isComplete) {
            LanviTecModule.d { "[Cache] Skip: cache is valid" }
            return@coroutineScope
        }
        if (!connectivity.isNetworkAvailable) {
            LanviTecModule.d { "[Cache] Skip: no network connection" }
            return@coroutineScope
        }

        val parts = when (settingsProvider.getOrientation()) {
            Orientation.PORTRAIT -> listOf(
                CampaignPart(
                    campaignId = id,
                    cachePart = CachePart.CommonPart,
                    urls = commonCacheUrls
                ),
                CampaignPart(
                    campaignId = id,
                    cachePart = PortraitPart,
                    urls = portraitCacheUrls
                )
            )
            Orientation.LANDSCAPE -> listOf(
                CampaignPart(
                    campaignId = id,
                    cachePart = CachePart.CommonPart,
                    urls = commonCacheUrls
                ),
                CampaignPart(
                    campaignId = id,
                    cachePart = LandscapePart,
                    urls = landscapeCacheUrls
                )
            )
        }

        // Keeps only parts with no cached resources; for example, in portrait with the common part
        // cached and the portrait part null, only the portrait part remains.
        val validParts = parts.filter { part ->
            val resources = cacheState.getResources(part.cachePart)
            if (resources != null) {
                LanviTecModule.v { "[Cache] Skip ${part.cachePart.name} part: cache is valid" }
                false
            } else {
                true
            }
        }

        validParts.forEach { part ->
            val result = cacheRepository.cacheCampaignPart(
                part.campaignId,
                part.cachePart,
                part.urls
            )

            if (result is CacheResult.Failure) {
                val errorCode = result.errorCode
                // Per-campaign counter of failed cache attempts
                val key = "cross_promo_<campaign_id>_error_count".replace("<campaign_id>", id)
                val preferences = components.settings.preferences
                // A missing key reads as 0, so the first failure stores 1.
                val errorCount = preferences.getInt(key, 0) + 1
                preferences.edit { putInt(key, errorCount) }
                LanviTecModule.d {
                    "[CacheErrorCount] Error received for campaign: $id\n\terrorCode: $errorCode, errorCount: $errorCount"
                }
                val threshold = components.state.analyticsThreshold
                // The event is sent only when the threshold is enabled and settings.errorCount(id)
                // is at least its value; with a value of 3, a count of 3 or more sends it.
                if (threshold.isEnabled && components.settings.errorCount(id) >= threshold.value) {
                    LanviTecModule.d {
                        "[CacheErrorCount] Analytics limit reached, sending event for campaign: $id"
                    }
                    val builder = AnalyticsEvent.Builder("ad_lanvitec_cache_error_threshold")
                    builder.putString(id, "id")
                    builder.putInt(components.settings.errorCount(id), "errorCount")
                    // A failure without a code is reported as 0.
                    builder.putInt(errorCode ?: 0, "errorCode")
                    builder.putInt(if (type == CampaignType.REWARDED) 1 else 0, "rewarded")
                    builder.putString(type.toString(), "type")
                    val event = builder.build()
                    Analytics.track(event)
                }
                // The first failed part ends the task, so later parts are not attempted and the
                // success log is skipped.
                return@coroutineScope
            }
        }
        LanviTecModule.d { "[Cache] Successfully cached: $id" }
    }
}
