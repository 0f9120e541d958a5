package consent.model

import cache2.CacheConfig
import ei.CacheStorage
import vh.ConfigValue
import wg.ConsentLogger

internal class ConsentStore(
    val settings: CacheStorage,
    val logger: ConsentLogger
) {

    /**
     * Starts with both values false and zero until real state is assigned.
     */
    var state: CacheConfig = CacheConfig(
        ConfigValue(false, 0),
        ConfigValue(false, 0)
    )
}
