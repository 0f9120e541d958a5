package device.memory2

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Information about device disk storage.
 * @param availableBytes available disk storage in bytes.
 * @param totalBytes total disk storage in bytes.
 */
internal data class DiskInfo(val availableBytes: Long, val totalBytes: Long) : EventListener2 {
    override fun onEvent(builder: AnalyticsEvent.AnalyticsEventBuilder) {
        val bundle = builder.bundle
        // Bytes are sent as decimal megabytes, truncated. For example, 1_999_999 bytes is sent as
        // 1.
        bundle.putLong("disk_available", availableBytes / 1000000L)
        bundle.putLong("disk_total", totalBytes / 1000000L)
    }

    /**
     * This uses the same truncated MB conversion as onEvent, so logs match the analytics values.
     */
    override fun toString(): String = "Disk (/data):\n" +
            "available=${availableBytes / 1000000L}MB,\n" +
            "total=${totalBytes / 1000000L}MB"
}
