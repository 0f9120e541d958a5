/*
 * Data class holding the cache-size event config as a ConfigProvider.
 */
package analytics.config2

import app.cache.events.CacheSizeEventConfigImpl

internal data class AnalyticsEventsConfigImpl(
    override val cacheSizeEventConfig: CacheSizeEventConfigImpl,
) : ConfigProvider
