/*
 * Gson-mapped testing settings with one nullable Int read from enabled.
 */
package config

import com.google.gson.annotations.SerializedName

internal data class TestingConfigDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
)
