package cache2

import config.ConfigValue

/**
 * Two integer thresholds for the cache, each supplied as a ConfigValue.
 */
public data class CacheConfig(
    val analyticsThreshold: ConfigValue<Int>,
    val skipThreshold: ConfigValue<Int>
)
