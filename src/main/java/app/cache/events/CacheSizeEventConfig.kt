/*
 * Read-only settings for the cache size event, implemented by CacheSizeEventConfigImpl.
 */
package app.cache.events

interface CacheSizeEventConfig {
    val isEnabled: Boolean
    val thresholdMb: Long
    val snapshotDepth: Int
    val minSnapshotFileSizeBytes: Long
    val interval: Int
}
