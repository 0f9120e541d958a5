/*
 * Gson-mapped stability settings nesting a crashlytics object whose one Int field is read from
 * analytics_logs_enabled.
 */
package config

import com.google.gson.annotations.SerializedName

internal data class StabilityDto(
    
    @SerializedName("crashlytics")
    val crashlytics: CrashlyticsDto? = null,
) {
    
    internal data class CrashlyticsDto(
        @SerializedName("analytics_logs_enabled")
        val analyticsLogsEnabled: Int? = null,
    )
}
