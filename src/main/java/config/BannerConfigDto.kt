/*
 * Gson mapping of the banner section of a remote JSON configuration: toggles, placement names,
 * retry and refresh lists, and nested groups for the mediator, price ceiling and Google
 * protection. All properties are nullable with null defaults, so partial JSON still parses and any
 * missing group stays null.
 */
package config

import com.google.gson.annotations.SerializedName

/**
 * Gson reads placements from a JSON array into a Set, so repeated names collapse to one entry,
 * while retryStrategy is a List<Long> that keeps order and duplicates.
 */
internal data class BannerConfigDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("placements")
    val placements: Set<String>? = null,
    @SerializedName("retry_strategy")
    val retryStrategy: List<Long>? = null,
    @SerializedName("refresh_strategy")
    val refreshStrategy: List<RefreshRateDto>? = null,
    @SerializedName("wait_dalvavel")
    val shouldWaitDalvaVel: Int? = null,
    @SerializedName("needed_time")
    val neededTimeSeconds: Long? = null,
    @SerializedName("mediator")
    val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("dalvavel")
    val dalvaVelConfig: BannerDalvaVelConfigDto? = null,
    @SerializedName("thread_count_limit")
    val threadCountLimit: Int? = null,
    @SerializedName("auto_reuse")
    val autoReuse: Int? = null,
    @SerializedName("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,
    @SerializedName("google_cc_protect")
    val googleCcProtectConfig: GoogleCcProtectConfigDto? = null,
) {

    /**
     * One entry of refresh_strategy; time_show_by_network is a JSON object whose keys become map
     * keys, each with a Long value.
     */
    data class RefreshRateDto(
        @SerializedName("time_show")
        val defaultTimeShowSeconds: Long? = null,
        @SerializedName("time_show_by_network")
        val timeShowByNetworkSeconds: Map<String, Long>? = null,
        @SerializedName("precache_time")
        val preCacheTimeSeconds: Long? = null,
        @SerializedName("switch_barrier")
        val switchBarrier: Int? = null,
    )

    /**
     * The tmax key fills timeout, so when editing JSON, match the annotation string rather than
     * the property name.
     */
    data class MediatorConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null,
        @SerializedName("network")
        val network: String? = null,
        @SerializedName("tmax")
        val timeout: Long? = null,
        @SerializedName("adaptive")
        val adaptive: Int? = null,
        @SerializedName("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,
    )

    data class GoogleCcProtectConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null,
        @SerializedName("place")
        val place: Int? = null,
        @SerializedName("zone")
        val zone: Int? = null,
    )
}
