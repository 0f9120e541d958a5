/*
 * Describes the analytics section of a remote JSON configuration for Gson, with nested groups for
 * event batching, cache-size snapshots and server-side events. Every property is nullable with a
 * null default, so a key missing from the JSON leaves null rather than failing the parse.
 */
package config

import com.google.gson.annotations.SerializedName

internal data class AnalyticsConfigDto(
    @SerializedName("ets")
    val etsConfig: EtsConfigDto? = null,
    @SerializedName("general_params_sending_enabled")
    val generalParamsSendingEnabled: Int? = null,
    @SerializedName("cache_size_event")
    val cacheSizeEventConfig: CacheSizeEventConfigDto? = null,
    @SerializedName("server_side_events")
    val serverSideEvents: ServerSideEventConfigDto? = null,
    @SerializedName("segment")
    val segment: String? = null,
    @SerializedName("adjust_revenue")
    val sendAdjustRevenue: Int? = null,
) {

    internal data class EtsConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null,
        @SerializedName("event_lt")
        val eventLifetimeDays: Int? = null,
        @SerializedName("batch_tth")
        val batchTimeThresholdSeconds: Long? = null,
        @SerializedName("batch_th")
        val batchThresholdCount: Int? = null,
    )

    internal data class CacheSizeEventConfigDto(
        @SerializedName("enabled")
        val enabled: Int? = null,
        @SerializedName("threshold_mb")
        val thresholdMb: Long? = null,
        @SerializedName("snapshot_deep")
        val snapshotDepth: Int? = null,
        @SerializedName("min_snapshot_file_size_bytes")
        val minSnapshotFileSizeBytes: Long? = null,
        @SerializedName("interval")
        val interval: Int? = null,
    )

    /**
     * Toggles arrive as Int? rather than Boolean, and nothing in these classes converts them.
     */
    internal data class ServerSideEventConfigDto(
        @SerializedName("enabled")
        val enabled: Int? = null,
    )
}
