/*
 * Gson-mapped rewarded settings, with switches such as enabled read as nullable Int, placements as
 * a string set, retry_strategy as a list of Long, and nested mediator, dalvavel and price ceiling
 * objects. Every field defaults to null, so a key missing from the JSON leaves its field null.
 */
package config

import com.google.gson.annotations.SerializedName

internal data class RewardedConfigDto(

    @SerializedName("enabled")
    val isEnabled: Int? = null,

    @SerializedName("placements")
    val placements: Set<String>? = null,

    @SerializedName("retry_strategy")
    val retryStrategy: List<Long>? = null,

    @SerializedName("show_without_connection")
    val shouldShowWithoutConnection: Int? = null,

    @SerializedName("wait_dalvavel")
    val shouldWaitDalvaVel: Int? = null,

    @SerializedName("mediator")
    val mediatorConfig: MediatorConfigDto? = null,

    @SerializedName("dalvavel")
    val dalvaVelConfig: FullScreenDalvaVelConfigDto? = null,

    @SerializedName("thread_count_limit")
    val threadCountLimit: Int? = null,

    @SerializedName("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,
) {

    /**
     * Settings nested under the mediator key; tmax maps to timeout as a Long.
     */
    internal data class MediatorConfigDto(

        @SerializedName("enabled")
        val isEnabled: Int? = null,

        @SerializedName("network")
        val network: String? = null,

        @SerializedName("tmax")
        val timeout: Long? = null,

        @SerializedName("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,

        @SerializedName("ad_destroy")
        val adDestroy: Int? = null,
    )
}
