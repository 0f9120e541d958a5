/*
 * Groups the main, rewarded, and interstitial placement configs with the cache config.
 */
package privatra

import cache2.CacheConfig

public data class LanviTecConfig(
    val mainConfig: MainPlacementConfig,
    val rewardedConfig: RewardedPlacementConfig,
    val interstitialConfig: InterstitialPlacementConfig,
    val cacheConfig: CacheConfig
)
