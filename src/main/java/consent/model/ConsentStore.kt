/*
 * Bundles storage and a logger holder with a mutable CacheConfig state that starts as two
 * ConfigValue(false, 0) entries.
 */
package consent.model

import cache2.CacheConfig
import storage.CacheStorage
import common.flags.ConfigValue
import app.wrapper.ComponentHolder

internal class ConsentStore(
    val settings: CacheStorage,
    val logger: ComponentHolder
) {

    var state: CacheConfig = CacheConfig(
        ConfigValue(false, 0),
        ConfigValue(false, 0)
    )
}
