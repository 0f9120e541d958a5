/*
 * Gson-mapped safety settings for ANR handling: two nullable Int fields plus a nested
 * AnrKillerConfigDto, each null when absent.
 */
package config

import com.google.gson.annotations.SerializedName

internal data class SafetyConfigDto(

    @SerializedName("anr_stacktrace")
    val anrStacktrace: Int? = null,

    @SerializedName("track_anr_background")
    val trackAnrBackground: Int? = null,

    @SerializedName("anr_killer")
    val anrKiller: AnrKillerConfigDto? = null,
)
