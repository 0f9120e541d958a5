package bratazo

import zr.c_2

/**
 * Model class for cross promo config
 */
internal data class LanviTecConfigDto(
    @c_2("main")
    val mainConfig: PlacementConfigDto? = null,

    @c_2("rewarded")
    val rewardedConfig: PlacementConfigDto? = null,

    @c_2("interstitial")
    val interstitialConfig: PlacementConfigDto? = null,

    @c_2("cache_error_analytics_threshold")
    val cacheErrorAnalyticsThreshold: Int? = null,

    @c_2("cache_error_skip_threshold")
    val cacheErrorSkipThreshold: Int? = null,
)
