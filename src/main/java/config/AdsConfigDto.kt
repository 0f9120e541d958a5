/*
 * Maps the root ads configuration JSON, with one nested DTO per section under its own key plus an
 * Int enabled flag; any absent section stays null, so readers must handle null for each section.
 */
package config

import json.JsonName

internal data class AdsConfigDto(
    @JsonName("enabled")
    val isEnabled: Int? = null,
    @JsonName("banner")
    val bannerConfig: BannerConfigDto? = null,
    @JsonName("interstitial")
    val interstitialConfig: InterstitialConfigDto? = null,
    @JsonName("rewarded")
    val rewardedConfig: RewardedConfigDto? = null,
    @JsonName("networks")
    val networksConfig: NetworksConfigDto? = null,
    @JsonName("cross_promo")
    val lanviTecAdsConfig: LanviTecAdsConfigDto? = null,
    @JsonName("analytics_events")
    val analyticsConfig: AdsAnalyticsConfigDto? = null,
    @JsonName("testing")
    val testingConfig: TestingConfigDto? = null,
    @JsonName("safety")
    val safetyConfig: SafetyConfigDto? = null,
    @JsonName("ad_attribution")
    val adAttribution: AdAttributionConfigDto? = null
)
