package app.attribution.parse

import app.cache.events.CacheSizeEventConfigImpl
import defaults.orDefault
import config.ConfigDto
import config3.ConfigParser

/**
 * Parse cache size event config from {@link ConfigDto} to CacheSizeEventConfigImpl.
 */
internal class AdAttributionConfigParser : ConfigParser<CacheSizeEventConfigImpl> {
    /**
     * Missing config or analytics section yields all defaults with the event enabled.
     */
    override fun parse(config: ConfigDto?): CacheSizeEventConfigImpl {
        val eventConfig = config?.analytics?.cacheSizeEventConfig
        return CacheSizeEventConfigImpl(
            thresholdMb = eventConfig?.thresholdMb?.takeIf { it >= 0 } ?: 1500L,
            snapshotDepth = eventConfig?.snapshotDepth?.takeIf { it >= 0 } ?: 0,
            interval = eventConfig?.interval?.takeIf { it >= 5 } ?: 5,
            minSnapshotFileSizeBytes = eventConfig?.minSnapshotFileSizeBytes?.takeIf { it >= 0L } ?: 1000L,
            // first argument is the default used when the value is null
            isEnabled = orDefault(true, eventConfig?.enabled),
        )
    }

    companion object {
        /** The cache-size event settings of a config; defaults for a null one. */
        fun toAttributionConfig(config: ConfigDto?): CacheSizeEventConfigImpl = AdAttributionConfigParser().parse(config)
    }
}
