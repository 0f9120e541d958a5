/*
 * Maps the ads analytics JSON object; both fields default to null.
 */
package config

import json.JsonName

internal data class AdsAnalyticsConfigDto(
    @JsonName("imp_value_count")
    val adsValueNImpressionCount: Int? = null,
    @JsonName("init_stat")
    val initStatisticsNetworks: Set<String>? = null,
)
