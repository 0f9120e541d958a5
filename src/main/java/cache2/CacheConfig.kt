/*
 * Bundles the analytics and skip thresholds, each an Int ConfigValue.
 */
package cache2

import common.flags.ConfigValue

data class CacheConfig(
    val analyticsThreshold: ConfigValue<Int>,
    val skipThreshold: ConfigValue<Int>
)
