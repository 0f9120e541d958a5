/*
 * Gson mapping for the JSON keys type and count; both are null when absent.
 */
package config

import com.google.gson.annotations.SerializedName

internal data class AppUpdateConfigDto(
    @SerializedName("type")
    val updateType: Int? = null,
    @SerializedName("count")
    val updateShowCount: Int? = null,
)
