/*
 * Exposes the cache-size event configuration published through ConfigManagerImpl.configState.
 */
package analytics.config2

import app.cache.events.CacheSizeEventConfig

internal interface ConfigProvider {
    val cacheSizeEventConfig: CacheSizeEventConfig
}
