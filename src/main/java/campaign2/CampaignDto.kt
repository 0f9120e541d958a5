/*
 * Checks a playable campaign DTO and builds the campaign info returned by all three mappers. Each
 * require throws IllegalArgumentException at the first field that is missing, empty, or not a web
 * URL, and the checks run in declaration order. Resource names become full URLs by prefixing the
 * directory part of campaignUrl. The common resource list also gets campaignUrl appended at its
 * end.
 */
package campaign2

import android.util.Patterns
import campaign.PlayableCampaignInfoImpl
import bratazo.PlayableCampaignDto as PlayableCampaign
import campaign.CampaignType

internal fun toCampaign(dto: PlayableCampaign, type: Int): PlayableCampaignInfoImpl {
    // Префикс — часть campaignUrl до последнего '/' включительно
    val cacheUrlPrefix = dto.campaignUrl?.let { it.substring(0, it.lastIndexOf('/') + 1) }.let {
        require(!it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches()) {
            "cacheUrlPrefix is not valid"
        }
        return@let it
    }

    val id = dto.promoId.let {
        require(!it.isNullOrEmpty()) { "id is not valid" }
        return@let it
    }

    // A missing weight becomes 0 instead of failing validation.
    val weight = dto.weight ?: 0

    val appPackageName = dto.appPackageName.let {
        require(!it.isNullOrEmpty()) { "appPackageName is not valid" }
        return@let it
    }

    val clickUrl = dto.clickUrl.let {
        require(!it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches()) {
            "clickUrl is not valid"
        }
        return@let it
    }

    val impressionUrl = dto.impressionUrl.let {
        require(!it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches()) {
            "impressionUrl is not valid"
        }
        return@let it
    }

    val campaignUrl = dto.campaignUrl.let {
        require(!it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches()) {
            "campaignUrl is not valid"
        }
        return@let it
    }

    // Each of the three resource lists must be present and non-empty after prefixing; the plus
    // call then adds campaignUrl after the common entries.
    val commonCacheUrls = dto.resources?.commonCacheUrls
        ?.map { cacheUrlPrefix + it }.let {
            require(!(it.isNullOrEmpty())) {
                "commonCacheUrl is not valid: $it"
            }
            return@let it
        }.plus(campaignUrl)

    val portraitCacheUrl = dto.resources?.portraitCacheUrls
        ?.map { cacheUrlPrefix + it }.let {
            require(!(it.isNullOrEmpty())) {
                "portraitCacheUrls is not valid: $it"
            }
            return@let it
        }

    val landscapeCacheUrl = dto.resources?.landscapeCacheUrls
        ?.map { cacheUrlPrefix + it }.let {
            require(!(it.isNullOrEmpty())) {
                "landscapeCacheUrls is not valid: $it"
            }
            return@let it
        }

    return PlayableCampaignInfoImpl(
        id = id,
        weight = weight,
        appPackageName = appPackageName,
        clickUrl = clickUrl,
        impressionUrl = impressionUrl,
        type = CampaignType.of(type),
        campaignUrl = campaignUrl,
        templateParams = dto.templateParams?.filterValues {
            // Only number, string and boolean values are kept, so other value types are dropped,
            // and a missing map becomes empty.
            it is Number || it is String || it is Boolean
        } ?: mapOf(),
        commonCacheUrls = ArrayList(commonCacheUrls),
        portraitCacheUrls = portraitCacheUrl,
        landscapeCacheUrls = landscapeCacheUrl,
    )
}
