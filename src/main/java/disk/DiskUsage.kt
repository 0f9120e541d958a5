package disk

/**
 * Available and total bytes of the data partition, read at one moment.
 */
data class DiskUsage(val availableBytes: Long, val totalBytes: Long)
