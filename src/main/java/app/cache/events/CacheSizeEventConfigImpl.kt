/*
 * Data class carrying the cache size event settings, with value equality and copy.
 */
package app.cache.events

internal data class CacheSizeEventConfigImpl(
    override val isEnabled: Boolean,
    override val thresholdMb: Long,
    override val snapshotDepth: Int,
    override val minSnapshotFileSizeBytes: Long,
    override val interval: Int
) : CacheSizeEventConfig
