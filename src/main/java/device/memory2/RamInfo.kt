package device.memory2

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Information about device RAM storage.
 * @param availableBytes available RAM storage in bytes.
 * @param totalBytes total RAM storage in bytes.
 * @param thresholdBytes the threshold of available RAM that when crossed, the system will consider the device as low on memory
 * @param lowMemory a flag that indicates whether device is low on RAM
 */
internal data class RamInfo(
    val availableBytes: Long,
    val totalBytes: Long,
    val thresholdBytes: Long,
    val lowMemory: Boolean
) : EventListener2 {

    override fun onEvent(builder: AnalyticsEvent.AnalyticsEventBuilder) {
        val bundle = builder.bundle
        // Bytes are sent as decimal megabytes, truncated. For example, 3_500_000_000 bytes becomes
        // 3500, and anything under 1_000_000 becomes 0.
        bundle.putLong("ram_available", availableBytes / 1000000L)
        bundle.putLong("ram_total", totalBytes / 1000000L)
        bundle.putLong("ram_threshold", thresholdBytes / 1000000L)
        // The flag goes through the builder as 1 or 0, not into the bundle directly.
        builder.putInt(if (lowMemory) 1 else 0, "ram_is_low")
    }

    override fun toString(): String = "RAM:\n" +
            "available=${availableBytes / 1000000L}MB,\n" +
            "total=${totalBytes / 1000000L}MB,\n" +
            "threshold=${thresholdBytes / 1000000L}MB,\n" +
            "isLowMemory=$lowMemory"
}
